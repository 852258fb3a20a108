/*
 * Wraps nearby activities for a place: a count and typed PoiEventCityInfoResponse entries, the
 * same shape as the coordinate-based variant in the place package.
 */
package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;
import com.meltavex.mobile.rmsdk.place.PoiEventCityInfoResponse;

/**
 * place.nearbyActivityListByPid: 附近的活动
 */
public class NearbyActivityListByPidResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("poi_list")
    private PoiEventCityInfoResponse[] list;

    public int getCount() {
        return count;
    }

    public PoiEventCityInfoResponse[] getList() {
        return list;
    }
}
