/*
 * One named point on a transfer route, read from JSON; latlon stays a single unparsed string, so
 * callers split the coordinates themselves.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 换乘途经点
 */
public class BusPoiInfoResponse extends ResponseBase {

    @JsonProperty("name")
    private String name;

    @JsonProperty("latlon")
    private String latlon;

    public String getName() {
        return name;
    }

    public String getLatlon() {
        return latlon;
    }
}
