/*
 * Builds a request for the place.lc method, whose one required parameter, rlct, carries the place
 * RLC string. The constructor is private, so instances come only from Builder, which takes rlct up
 * front.
 */
package com.meltavex.mobile.rmsdk.placedata;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("place.lc")
@OptionalSessionKey
public class PlaceLcRequest extends RequestBase<PlaceLcResponse> {
    /**
     * 地点RLC加密串
     */
    @RequiredParam("rlct") private String rlct = "";

    public String getRlct() {
        return rlct;
    }

    /**
     * The empty-string initializer runs first and is then replaced by the argument, so a null rlct
     * passed in stays null.
     */
    private PlaceLcRequest(String rlct) {
        this.rlct = rlct;
    }
    public static class Builder {
        private PlaceLcRequest request;
        public Builder(String rlct) {
            request = new PlaceLcRequest(rlct);
        }
        public PlaceLcRequest create() {
            return request;
        }
    }
}
