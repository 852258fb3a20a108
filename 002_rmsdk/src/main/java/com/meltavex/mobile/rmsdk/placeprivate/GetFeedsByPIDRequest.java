/*
 * Describes a place.getFeedsByPid call that needs a session key and a pid, with optional ubb, page
 * and pageSize values. Builder fills one request that it creates together with itself, and the
 * request's own public setters can still change paging after create().
 */
package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.core.annotations.NeedSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("place.getFeedsByPid")
@NeedSessionKey
public class GetFeedsByPIDRequest extends RequestBase<GetFeedsByPIDResponse> {

    @RequiredParam("pid")  
    private String pid;

    @OptionalParam("ubb")
    private int ubb;
    
    /**
     * Paging defaults to the first page of 10 items unless the builder or setPage and setPageSize
     * change it; ubb stays 0 unless set.
     */
    @OptionalParam("page")
    private int page = 1;
    
    @OptionalParam("pageSize")
    private int pageSize = 10;

    
    public String getPid() {
		return pid;
	}

    public int getUbb() {
        return ubb;
    }

    public void setUbb(int ubb) {
        this.ubb = ubb;
    }
    
    public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	protected GetFeedsByPIDRequest() {
    }

    public static class Builder {
    	
        GetFeedsByPIDRequest request = new GetFeedsByPIDRequest();
        
        public Builder(String pid) {
            request.pid = pid;
        }

        public Builder setUbb(int ubb) {
            request.ubb = ubb;
            return this;
        }
        
        public Builder setPage(int page) {
        	request.page = page;
        	return this;
        }
        
        public Builder setPageSize(int pageSize) {
        	request.pageSize = pageSize;
        	return this;
        }
        
        /**
         * Returns the same instance on every call, so setters used after create() also change a
         * request already handed out.
         */
        public GetFeedsByPIDRequest create() {
            return request;
        }
    }
}
