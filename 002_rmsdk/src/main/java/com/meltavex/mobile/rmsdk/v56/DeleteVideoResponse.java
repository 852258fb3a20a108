/*
 * Keeps one int result for a video delete, 0 until the reply fills it.
 */
package com.meltavex.mobile.rmsdk.v56;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * v56.deleteVideo 的返回结果: result 为 1 表示成功
 */
public class DeleteVideoResponse extends ResponseBase {

    @JsonProperty("result")
    private int result;

    public int getResult() {
        return result;
    }
}
