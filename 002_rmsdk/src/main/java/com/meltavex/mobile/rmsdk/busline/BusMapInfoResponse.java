/*
 * Map settings from a response: center, zoom and a map URL, each kept as the raw JSON string under
 * its JsonProperty key, so callers parse center and zoom themselves.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 地图信息
 */
public class BusMapInfoResponse extends ResponseBase {

    @JsonProperty("center")
    private String center;

    @JsonProperty("zoom")
    private String zoom;

    @JsonProperty("map_url")
    private String mapUrl;

    public String getCenter() {
        return center;
    }

    public String getZoom() {
        return zoom;
    }

    public String getMapUrl() {
        return mapUrl;
    }
}
