/*
 * Holds the result code of an action-log call; as an int with no initializer, it reads 0 until
 * filled.
 */
package com.meltavex.mobile.rmsdk.phoneclient;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * phoneclient.actionLog 的返回结果: result 为 1 表示成功
 */
public class ActionLogResponse extends ResponseBase {

    @JsonProperty("result")
    private int result;

    public int getResult() {
        return result;
    }
}
