/*
 * Describes a share.getHots call: a required type plus optional page, page size and exclude_list
 * values. The nested Builder takes the type in its constructor, clamps paging input in its setters
 * and returns the one instance it created from create(). Because the request also has a public
 * setType, the type can still be changed after create().
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取热门分享列表
 */
@RestMethodName("share.getHots")
public class GetHotsRequest extends RequestBase<GetHotsResponse> {
    
    @RequiredParam("type")
    private int type;
    
    @OptionalParam("page")
    private int page         = 1;
    
    @OptionalParam("page_size")
    private int pageSize     = 10;
    
    @OptionalParam("exclude_list")
    private int excludeList;
    
    protected GetHotsRequest() {
        
    }
    
    public int getType() {
        return this.type;
    }
    
    public void setType(int type) {
        this.type = type;
    }
    
    public int getPage() {
        return this.page;
    }
    
    public int getPageSize() {
        return this.pageSize;
    }
    
    public int getExcludeList() {
        return this.excludeList;
    }
    
    public static class Builder {
        GetHotsRequest request = new GetHotsRequest();
        
        public Builder(int type) {
            this.request.type = type;
        }
        
        public Builder setPage(int page) {
            // setPage(-1) stores 1 and setPageSize(0) stores 10. Both fallbacks match the field
            // initialisers above, so unset input and invalid input behave alike.
            if (page < 1)
                page = 1;
            this.request.page = page;
            return this;
        }
        
        public Builder setPageSize(int pageSize) {
            if (pageSize < 1)
                pageSize = 10;
            this.request.pageSize = pageSize;
            return this;
        }
        
        public Builder setExcludeList(int excludeList) {
            this.request.excludeList = excludeList;
            return this;
        }
        
        /**
         * Returns the builder's own instance rather than a fresh copy, so later builder calls keep
         * modifying it.
         */
        public GetHotsRequest create() {
            return this.request;
        }
        
    }
    
}
