/*
 * A walking segment read from JSON: distance and detail are both raw strings under their
 * JsonProperty keys, so distance is not numeric here.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 步行段
 */
public class BusWalkRouteResponse extends ResponseBase {

    @JsonProperty("distance")
    private String distance;

    @JsonProperty("detail")
    private String detail;

    public String getDistance() {
        return distance;
    }

    public String getDetail() {
        return detail;
    }
}
