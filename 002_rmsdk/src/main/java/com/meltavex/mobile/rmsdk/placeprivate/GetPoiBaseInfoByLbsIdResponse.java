package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * place.getPoiBaseInfoByLbsId: 地点的基本信息
 */
public class GetPoiBaseInfoByLbsIdResponse extends ResponseBase {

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
