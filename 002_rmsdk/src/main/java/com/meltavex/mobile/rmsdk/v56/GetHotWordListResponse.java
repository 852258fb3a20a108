/*
 * Wraps hot words: a count and each word entry as an untyped map keyed by JSON field name, null
 * until filled.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * v56.getHotWordList: 热词
 */
public class GetHotWordListResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("hotword_list")
    private List<Map<String, Object>> list;

    public int getCount() {
        return count;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }
}
