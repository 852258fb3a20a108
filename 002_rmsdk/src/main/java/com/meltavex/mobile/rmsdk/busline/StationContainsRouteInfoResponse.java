/*
 * A station with its position and the routes through it, filled from JSON by JsonProperty keys and
 * read through getters only.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 站点及经过的线路
 */
public class StationContainsRouteInfoResponse extends ResponseBase {

    @JsonProperty("id")
    private int id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("latlon")
    private String latlon;

    /**
     * route_list arrives as one string rather than an array, so callers must split it themselves;
     * latlon is likewise left unparsed.
     */
    @JsonProperty("route_list")
    private String routeList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLatlon() {
        return latlon;
    }

    public String getRouteList() {
        return routeList;
    }
}
