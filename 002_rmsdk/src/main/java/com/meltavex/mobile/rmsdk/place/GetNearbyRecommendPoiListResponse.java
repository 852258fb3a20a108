/*
 * Wraps recommended nearby places: a count and each place as an untyped map from the poi_list key,
 * left null until the reply fills it.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * place.getNearByRecommendPoiExtraList: 附近推荐地点
 */
public class GetNearbyRecommendPoiListResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("poi_list")
    private List<Map<String, Object>> list;

    public int getCount() {
        return count;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }
}
