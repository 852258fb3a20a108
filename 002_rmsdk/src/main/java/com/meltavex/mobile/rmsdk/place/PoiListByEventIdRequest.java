/*
 * Describes a place.poiListByEventId call that carries no session key, with event_id annotated as
 * required and page and pageSize as optional. The constructor and setters are private, so the
 * nested Builder is the only way to make or change an instance. The Builder starts from page 1
 * with 10 items and lets callers override either value before create hands the request out.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 根据事件ID或者同城ID获取POI列表
 */
@RestMethodName("place.poiListByEventId")
@NoSessionKey
public class PoiListByEventIdRequest extends RequestBase<PoiListByEventIdResponse> {
    /** 事件ID或者同城ID */
    @RequiredParam("event_id")
    private long eventId;
    
    /** 页数，从1开始 */
    @OptionalParam("page")
    private int page;
    
    /** 每页的数量 */
    @OptionalParam("pageSize")
    private int pageSize;
    
    /**
     * The defaults of page 1 and 10 per page apply whenever the Builder's setPage or setPageSize
     * is not called.
     */
    private PoiListByEventIdRequest(long eventId){
        this.eventId = eventId;
        this.page = 1;
        this.pageSize = 10;
    }

    public long getEventId() {
        return eventId;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
    
    private void setPage(int page) {
        this.page = page;
    }
    
    private void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public static class Builder {
        private PoiListByEventIdRequest request;
        
        public Builder(long eventId){
            request = new PoiListByEventIdRequest(eventId);
        }
        
        public PoiListByEventIdRequest.Builder setPage(int page) {
            request.setPage(page);
            return this;
        }
        
        public PoiListByEventIdRequest.Builder setPageSize(int pageSize) {
            request.setPageSize(pageSize);
            return this;
        }
        
        /**
         * Returns the builder's own instance rather than a copy, so later Builder calls still
         * change a request that was already returned.
         */
        public PoiListByEventIdRequest create(){
           return request;
        }
    }
}
