/*
 * Reports a photo delete through one int result; an unfilled response reads 0, never the success
 * value.
 */
package com.meltavex.mobile.rmsdk.photos;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * photos.delete 的返回结果: result 为 1 表示成功
 */
public class DeletePhotoResponse extends ResponseBase {

    @JsonProperty("result")
    private int result;

    public int getResult() {
        return result;
    }
}
