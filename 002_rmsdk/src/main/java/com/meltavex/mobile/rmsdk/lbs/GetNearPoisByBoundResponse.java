/*
 * Binds the JSON key total into the count field, which getTotal reads, and poi_list into a PoiItem
 * array that is null when absent.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * lbs.getNearPoisByBound: 区域内的地点
 */
public class GetNearPoisByBoundResponse extends ResponseBase {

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
