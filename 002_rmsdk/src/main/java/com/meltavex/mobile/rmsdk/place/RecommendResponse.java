/*
 * Keeps one int result for a recommend call; before filling it reads 0.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * place.recommend 的返回结果: result 为 1 表示成功
 */
public class RecommendResponse extends ResponseBase {

    @JsonProperty("result")
    private int result;

    public int getResult() {
        return result;
    }
}
