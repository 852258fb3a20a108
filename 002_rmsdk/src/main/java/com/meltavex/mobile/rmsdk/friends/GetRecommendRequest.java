/*
 * Describes a friends.recommend call with only paging parameters, built through a nested Builder.
 * Defaults are page 1 and pageSize 30, and the Builder setters replace values below 1 with those
 * defaults before storing them.
 */
package com.meltavex.mobile.rmsdk.friends;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("friends.recommend")
public class GetRecommendRequest extends RequestBase<GetRecommendResponse>{
    
    @OptionalParam("page")
    private int page;
    @OptionalParam("pageSize")
    private int pageSize;
    
    /**
     * These defaults stay in place when the Builder setters are never called.
     */
    private GetRecommendRequest() {
        page = 1;
        pageSize = 30;
    }

    public int getPage() {
        return page;
    }
    
    public int getPageSize() {
        return pageSize;
    }
    
    public static class Builder {
        
        GetRecommendRequest request;

        public Builder() {
            request = new GetRecommendRequest();
        }

        public Builder setPage(int page){
            // A page below 1 is raised to 1. For example, setPage(0) and setPage(-3) both store 1.
            if (page < 1) {
                page = 1;
            }
            request.page = page;
            return this;
        }
        
        public Builder setPageSize(int pageSize){
            // A size below 1 falls back to the default 30, not to 1. For example, setPageSize(0)
            // stores 30.
            if (pageSize < 1) {
                pageSize = 30;
            }
            request.pageSize = pageSize;
            return this;
        }
        
        /**
         * Returns the single instance the Builder holds, so later setter calls still affect it.
         */
        public GetRecommendRequest create() {
            return request;
        }
    }

}
