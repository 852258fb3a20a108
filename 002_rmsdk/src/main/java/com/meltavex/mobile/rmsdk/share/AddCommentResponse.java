/*
 * Holds the long id of the new share comment, 0 until filled.
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * share.addComment: 新评论的 id
 */
public class AddCommentResponse extends ResponseBase {

    @JsonProperty("id")
    private long id;

    public long getId() {
        return id;
    }
}
