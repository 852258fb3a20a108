/*
 * Holds a single int count of nearby activity notices, 0 until the reply sets it.
 */
package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * place.getNearbyActivityNoticeCount: 附近活动提醒数
 */
public class GetNearbyActivityNoticeCountResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    public int getCount() {
        return count;
    }
}
