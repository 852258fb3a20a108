/*
 * Wraps nearby feeds: a count and each feed as an untyped key-to-value map, so callers pick fields
 * by JSON key.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * place.getNearByFeeds: 附近的新鲜事
 */
public class GetNearByFeedsResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("feed_list")
    private List<Map<String, Object>> list;

    public int getCount() {
        return count;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }
}
