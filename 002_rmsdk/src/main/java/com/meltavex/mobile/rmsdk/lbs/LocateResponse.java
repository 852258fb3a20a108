/*
 * Binds the latitude and longitude of a locate reply as doubles. A missing key leaves 0.0, which
 * can't be told apart from a real zero coordinate.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * lbs.locate: 定位结果
 */
public class LocateResponse extends ResponseBase {

    @JsonProperty("latitude")
    private double latitude;

    @JsonProperty("longitude")
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
