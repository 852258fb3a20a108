/*
 * Keeps one int result for a status comment; unfilled, it reads 0.
 */
package com.meltavex.mobile.rmsdk.status;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * status.addComment 的返回结果: result 为 1 表示成功
 */
public class AddStatusCommentResponse extends ResponseBase {

    @JsonProperty("result")
    private int result;

    public int getResult() {
        return result;
    }
}
