/*
 * Wraps a page of checkin comments: a count and each comment as an untyped map, read from the
 * reply_list key rather than a comment-named key.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * place.getCheckinComments: 签到的评论
 */
public class GetCheckinCommentsResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("reply_list")
    private List<Map<String, Object>> list;

    public int getCount() {
        return count;
    }

    public List<Map<String, Object>> getList() {
        return list;
    }
}
