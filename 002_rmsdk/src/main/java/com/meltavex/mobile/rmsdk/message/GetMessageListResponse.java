/*
 * Binds count and message_list. Entries stay untyped maps, which Jackson fills with strings,
 * numbers, booleans, lists or nested maps as the JSON holds them.
 */
package com.meltavex.mobile.rmsdk.message;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * message.getList: 站内信
 */
public class GetMessageListResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("message_list")
    private List<Map<String, Object>> list;

    public int getCount() {
        return count;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }
}
