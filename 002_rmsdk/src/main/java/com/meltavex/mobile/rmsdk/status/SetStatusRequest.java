/*
 * Holds the required status text and optional place data for a status.set call. The Builder's
 * constructor takes the status, setPlaceData chains, and create() returns the one instance the
 * Builder made.
 */
package com.meltavex.mobile.rmsdk.status;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * Request for <code>status&#46;set</code>.
 * 
 * 设置用户的轻言辞（简称“状态”）。
 * 
 * 
 */
@RestMethodName("status.set")
public class SetStatusRequest extends RequestBase<SetStatusResponse> {

    @RequiredParam("status")
    private String status;

    /**
     * Remains null unless setPlaceData is called on the Builder or on the request.
     */
    @OptionalParam("place_data")
    private String placeData;

    /**
     * Don't instantiate it directly. Use {@link Builder} instead.
     */
    protected SetStatusRequest() {
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPlaceData() {
        return placeData;
    }

    public void setPlaceData(String placeData) {
        this.placeData = placeData;
    }

    /*
     * Builder for SetStatusRequest
     */

    public static class Builder {
        private SetStatusRequest request = new SetStatusRequest();

        /**
         * The status string is stored as given; a null or empty value is not rejected here.
         */
        public Builder(String status) {
            request.setStatus(status);
        }

        public Builder setPlaceData(String placeData) {
            request.setPlaceData(placeData);
            return this;
        }

        /**
         * Repeated calls return the same object.
         */
        public SetStatusRequest create() {
            return request;
        }
    }
}
