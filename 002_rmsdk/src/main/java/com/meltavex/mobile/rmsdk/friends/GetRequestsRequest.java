/*
 * Describes a friends.getRequests call with four optional int parameters, whose annotation names
 * are in underscore form. Values are set either through the nested Builder or through public
 * setters on the request itself, so a request can still be changed after create returns it.
 * Defaults are page 1, page size 10, and excludeList and delNews 0.
 */
package com.meltavex.mobile.rmsdk.friends;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("friends.getRequests")
public class GetRequestsRequest extends RequestBase<GetRequestsResponse>{

    @OptionalParam("page")
    private int page;

    /**
     * Here the annotation names use underscores, unlike the camel-case names in the other request
     * classes.
     */
    @OptionalParam("page_size")
    private int pageSize;

    @OptionalParam("exclude_list")
    private int excludeList;

    @OptionalParam("del_news")
    private int delNews;

    /**
     * Unlike the other paged requests here, the default page size is 10.
     */
    private GetRequestsRequest() {
        page = 1;
        pageSize = 10;
        excludeList = 0;
        delNews = 0;
    }

	public int getExcludeList() {
		return excludeList;
	}

	/**
	 * The public setters on the request bypass the Builder, so a created request can be adjusted
	 * before it is sent.
	 */
	public void setExclude_list(int excludeList) {
		this.excludeList = excludeList;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPage_size() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

    public int getDelNews() {
        return delNews;
    }

    public void setDelNews(int delNews) {
        this.delNews = delNews;
    }
    
    public static class Builder {

        GetRequestsRequest request;

        public Builder() {
            request = new GetRequestsRequest();
        }
        
        /**
         * No clamping here, unlike GetRecommendRequest and GetSharedFriendsRequest, so 0 or
         * negative values are stored as given.
         */
        public Builder setPage(int page){
            request.page = page;
            return this;
        }
        
        public Builder setPageSize(int pageSize){
            request.pageSize = pageSize;
            return this;
        }
        
        public Builder setExcludeList(int excludeList){
            request.excludeList = excludeList;
            return this;
        }
        
        public Builder setDelNews(int delNews){
            request.delNews = delNews;
            return this;
        }
        
        /**
         * Hands out the one instance the Builder was created with.
         */
        public GetRequestsRequest create() {
            return request;
        }
    }
}
