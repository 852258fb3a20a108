/*
 * Holds one resolved place: pid, name, and GPS longitude and latitude. These are the fields of
 * PoiInfoResponse without the address, declared here rather than inherited.
 */
package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * place.lc: rlct 解出的地点
 */
public class PlaceLcResponse extends ResponseBase {

    @JsonProperty("pid")
    private String pid;

    @JsonProperty("poi_name")
    private String poiName;

    @JsonProperty("lon_gps")
    private long lonGps;

    @JsonProperty("lat_gps")
    private long latGps;

    public String getPid() {
        return pid;
    }

    public String getPoiName() {
        return poiName;
    }

    public long getLonGps() {
        return lonGps;
    }

    public long getLatGps() {
        return latGps;
    }
}
