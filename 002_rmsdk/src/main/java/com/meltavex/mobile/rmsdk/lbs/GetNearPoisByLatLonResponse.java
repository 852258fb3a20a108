/*
 * Binds the key total into count, exposed through getTotal, and poi_list into a PoiItem array that
 * stays null when the reply omits it.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * lbs.getNearPoisByLatLon: 附近的地点
 */
public class GetNearPoisByLatLonResponse extends ResponseBase {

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
