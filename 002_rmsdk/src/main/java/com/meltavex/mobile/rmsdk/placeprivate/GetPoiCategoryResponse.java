/*
 * Wraps place categories: a count and each category as an untyped map, read from the category_info
 * key rather than a list-named key.
 */
package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * place.getPoiCategory: 地点分类
 */
public class GetPoiCategoryResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("category_info")
    private List<Map<String, Object>> list;

    public int getCount() {
        return count;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }
}
