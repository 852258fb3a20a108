/*
 * Gathers the status text, the ids of the forwarded item and its owner, optional place data and
 * two send flags for a status.forward call. The three required values come in through the
 * Builder's constructor and the optional ones through its chained setters, each of which delegates
 * to the request's own public setter. create() returns the Builder's single instance, so that
 * object can still be modified through the Builder or the public setters after it is returned.
 */
package com.meltavex.mobile.rmsdk.status;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * Request for <code>status&#46;forward</code> method.
 * 
 * 转发一条状态
 * 
 * @see ForwardStatusResponse
 */
@RestMethodName("status.forward")
public class ForwardStatusRequest extends RequestBase<ForwardStatusResponse> {

    /*
     * API Properties.
     */
    @RequiredParam("status")
    private String status;

    @RequiredParam("forward_doing_id")
    private long forwardDoingId;

    @RequiredParam("forward_owner_id")
    private long forwardOwnerId;

    @OptionalParam("place_data")
    private String placeData;
    
    /**
     * Both boolean flags stay false unless set, so a request whose flags were never set holds the
     * same values as one where they were set to false.
     */
    @OptionalParam("send_owner")
    private boolean sendOwner;
    
    @OptionalParam("send_origin")
    private boolean sendOrigin;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getForwardDoingId() {
        return forwardDoingId;
    }

    public void setForwardDoingId(long forwardDoingId) {
        this.forwardDoingId = forwardDoingId;
    }

    /**
     * Reads the forward owner id stored by setForwardOwnerId; callers must use this getter name as
     * it stands.
     */
    public long getmForwardOwnerId() {
        return forwardOwnerId;
    }

    public void setForwardOwnerId(long forwardOwnerId) {
        this.forwardOwnerId = forwardOwnerId;
    }

    public String getPlaceData() {
        return placeData;
    }

    public void setPlaceData(String placeData) {
        this.placeData = placeData;
    }

    public boolean isSendOwner() {
        return sendOwner;
    }

    public void setSendOwner(boolean sendOwner) {
        this.sendOwner = sendOwner;
    }

    public boolean isSendOrigin() {
        return sendOrigin;
    }

    public void setSendOrigin(boolean sendOrigin) {
        this.sendOrigin = sendOrigin;
    }

    /**
     * Don't instantiate it directly. Use {@link Builder} instead.
     */
    protected ForwardStatusRequest() {
    }

    /*
     * Builder for ForwardStatusRequest
     */

    public static class Builder {

        private ForwardStatusRequest request = new ForwardStatusRequest();

        /**
         * Argument order is status, then the forwarded item id, then its owner id; because the two
         * ids are adjacent longs, swapping them still compiles without error.
         */
        public Builder(String status, long forwardDoingId,long forwardOwnerId) {
            request.setStatus(status);
            request.setForwardDoingId(forwardDoingId);
            request.setForwardOwnerId(forwardOwnerId);
        }
        
        public Builder setPlaceData(String placeData){
            request.setPlaceData(placeData);
            return this;
        }
        
        public Builder setSendOwner(boolean sendOwner){
            request.setSendOwner(sendOwner);
            return this;
        }
        
        public Builder setSendOrigin(boolean sendOrigin){
            request.setSendOrigin(sendOrigin);
            return this;
        }
        

        public ForwardStatusRequest create() {
            return request;
        }

    }

}
