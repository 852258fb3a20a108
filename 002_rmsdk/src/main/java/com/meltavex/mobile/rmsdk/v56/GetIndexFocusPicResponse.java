/*
 * Wraps focus pictures for the index page: a count and each picture as an untyped map from
 * pic_list.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * v56.getIndexFocusPic: 首页焦点图
 */
public class GetIndexFocusPicResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("pic_list")
    private List<Map<String, Object>> list;

    public int getCount() {
        return count;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }
}
