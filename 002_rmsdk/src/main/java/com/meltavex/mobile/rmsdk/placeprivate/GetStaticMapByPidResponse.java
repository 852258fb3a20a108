/*
 * Holds one map_url string for a place's static map, null until filled.
 */
package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * place.getStaticMapByPid: 地点的静态地图
 */
public class GetStaticMapByPidResponse extends ResponseBase {

    @JsonProperty("map_url")
    private String mapUrl;

    public String getMapUrl() {
        return mapUrl;
    }
}
