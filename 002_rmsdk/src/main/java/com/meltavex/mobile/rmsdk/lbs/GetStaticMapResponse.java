/*
 * Binds map_url into staticMapUrl, along with the longitude and latitude of a static map reply.
 * The url is null and the coordinates are 0.0 when their keys are missing.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * lbs.getStaticMap: 静态地图
 */
public class GetStaticMapResponse extends ResponseBase {

    @JsonProperty("map_url")
    private String staticMapUrl;

    @JsonProperty("longitude")
    private double longitude;

    @JsonProperty("latitude")
    private double latitude;

    public String getStaticMapUrl() {
        return staticMapUrl;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
