/*
 * A bus stop record with a numeric id, a name and a city, filled from JSON by its JsonProperty
 * keys and read through getters only.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 小城市的公交站
 */
public class SmallCityForBusStopInfoResponse extends ResponseBase {

    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("city")
    private String city;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }
}
