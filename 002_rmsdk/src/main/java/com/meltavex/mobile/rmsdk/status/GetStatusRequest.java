/*
 * Holds an owner id and a status id for a status.get call. Both are optional, so the Builder has a
 * no-argument constructor and create() may return a request with neither set.
 */
package com.meltavex.mobile.rmsdk.status;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * Request for <code>status&#46;get</code>.
 * 
 * 获取用户的轻言辞（简称“状态”）
 * 
 * 
 */
@RestMethodName("status.get")
public class GetStatusRequest extends RequestBase<GetStatusResponse> {

    /**
     * Unset ids remain 0, so a request built with no setter calls carries 0 in both fields.
     */
    @OptionalParam("owner_id")
    private long ownerId;
    
    @OptionalParam("id")
    private long id;

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Don't instantiate it directly. Use {@link Builder} instead.
     */
    protected GetStatusRequest() {
    }

    /*
     * Builder for GetStatusRequest
     */

    public static class Builder {

        private GetStatusRequest request = new GetStatusRequest();

        public Builder setOwnerId(long ownerId){
            request.setOwnerId(ownerId);
            return this;
        }
        
        public Builder setId(long id){
            request.setId(id);
            return this;
        }
        
        /**
         * Returns the Builder's single instance, not a copy, so later Builder calls still change
         * it.
         */
        public GetStatusRequest create() {
            return request;
        }
    }
}
