/*
 * Binds total into count and poi_list into the lbs package's PoiItem, so entries look the same as
 * in that package's near-place replies.
 */
package com.meltavex.mobile.rmsdk.lbsprivate;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;
import com.meltavex.mobile.rmsdk.lbs.PoiItem;

/**
 * lbs.getNearPoisByPid: 地点附近的地点
 */
public class GetNearPoisByPidResponse extends ResponseBase {

    @JsonProperty("total")
    private int count;

    @JsonProperty("poi_list")
    private PoiItem[] list;

    public int getTotal() {
        return count;
    }

    public PoiItem[] getPOIItems() {
        return list;
    }
}
