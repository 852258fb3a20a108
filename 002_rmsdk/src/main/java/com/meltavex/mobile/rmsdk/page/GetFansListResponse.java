/*
 * Wraps a page of fans: a count and each fan as an untyped key-to-value map, so callers read
 * entries by JSON key and cast values themselves.
 */
package com.meltavex.mobile.rmsdk.page;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * page.getFansList: 粉丝列表
 */
public class GetFansListResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("fans_list")
    private List<Map<String, Object>> list;

    public int getCount() {
        return count;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }
}
