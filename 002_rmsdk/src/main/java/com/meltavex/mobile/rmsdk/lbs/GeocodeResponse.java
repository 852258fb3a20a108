/*
 * Binds longitude, latitude and position_name from a geocode reply. The coordinates stay 0.0 when
 * their keys are missing, which can't be told apart from a real zero.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * lbs.geoCode: 地址的坐标
 */
public class GeocodeResponse extends ResponseBase {

    @JsonProperty("longitude")
    private double longitude;

    @JsonProperty("latitude")
    private double latitude;

    @JsonProperty("position_name")
    private String positionName;

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getPositionName() {
        return positionName;
    }
}
