/*
 * Lists the places of an event as typed PoiInfoResponse entries with a count; the array is null
 * until filled.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * place.poiListByEventId: 活动的地点
 */
public class PoiListByEventIdResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("poi_list")
    private PoiInfoResponse[] list;

    public int getCount() {
        return count;
    }

    public PoiInfoResponse[] getList() {
        return list;
    }
}
