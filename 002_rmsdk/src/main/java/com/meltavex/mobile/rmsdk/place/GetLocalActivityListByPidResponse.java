/*
 * Wraps a place's local activities: a count and typed ActivityResponse entries, each with an id, a
 * title and times.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * place.getLocalActivityListByPid: 地点的同城活动
 */
public class GetLocalActivityListByPidResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("activity_list")
    private ActivityResponse[] list;

    public int getCount() {
        return count;
    }

    public ActivityResponse[] getList() {
        return list;
    }
}
