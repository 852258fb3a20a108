/*
 * Keeps the long id assigned to the newly added evaluation comment; it reads 0 before filling.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * place.addEvaluationComment: 新评论的 id
 */
public class AddEvaluationCommentResponse extends ResponseBase {

    @JsonProperty("id")
    private long id;

    public long getId() {
        return id;
    }
}
