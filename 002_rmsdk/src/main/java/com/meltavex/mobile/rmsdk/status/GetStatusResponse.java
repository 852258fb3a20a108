/*
 * Holds one status: its id, the author's uid, the content text, a time string and the comment
 * count.
 */
package com.meltavex.mobile.rmsdk.status;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * status.get: 一条状态
 */
public class GetStatusResponse extends ResponseBase {

    @JsonProperty("id")
    private long id;

    @JsonProperty("uid")
    private long uid;

    @JsonProperty("content")
    private String content;

    /**
     * time stays the server's string; nothing here parses it.
     */
    @JsonProperty("time")
    private String time;

    @JsonProperty("comment_count")
    private int commentCount;

    public long getId() {
        return id;
    }

    public long getUid() {
        return uid;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
