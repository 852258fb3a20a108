package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * place.getPoiBaseInfoByPid: 地点的基本信息
 */
public class GetPoiBaseInfoByPIDResponse extends ResponseBase {

    @JsonProperty("pid")
    private String pid;

    @JsonProperty("poi_name")
    private String poiName;

    @JsonProperty("address")
    private String address;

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

    public String getAddress() {
        return address;
    }

    public long getLonGps() {
        return lonGps;
    }

    public long getLatGps() {
        return latGps;
    }
}
