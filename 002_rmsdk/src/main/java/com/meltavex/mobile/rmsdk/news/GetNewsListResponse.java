/*
 * Binds count and news_list. Each entry stays an untyped map whose values Jackson fills with
 * strings, numbers, booleans, lists or nested maps from the JSON.
 */
package com.meltavex.mobile.rmsdk.news;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * news.newsList: 提醒列表
 */
public class GetNewsListResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("news_list")
    private List<Map<String, Object>> list;

    public int getCount() {
        return count;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }
}
