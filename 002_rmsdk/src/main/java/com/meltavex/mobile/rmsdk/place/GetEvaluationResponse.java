/*
 * Holds one evaluation: its id, the author's user id, the place pid, the detail text and the
 * comment count.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * place.getEvaluation: 一条点评
 */
public class GetEvaluationResponse extends ResponseBase {

    @JsonProperty("id")
    private long id;

    @JsonProperty("user_id")
    private long userId;

    /**
     * pid is a String, unlike the long ids above, so it is compared as text, not as a number.
     */
    @JsonProperty("pid")
    private String pid;

    @JsonProperty("detail")
    private String detail;

    @JsonProperty("comment_count")
    private int commentCount;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getPid() {
        return pid;
    }

    public String getDetail() {
        return detail;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
