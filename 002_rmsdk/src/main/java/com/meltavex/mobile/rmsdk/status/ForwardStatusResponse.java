/*
 * Wraps the integer result field of a status.forward reply, built through the
 * @JsonCreator-annotated constructor; compare getResult() with RESULT_SUCCESS (1) or
 * RESULT_FAILURE (0), since other values have no constant here.
 */
package com.meltavex.mobile.rmsdk.status;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * Response for <code>status&#46;forward</code> method.
 * 
 * 操作是否成功
 * 
 */
public class ForwardStatusResponse extends ResponseBase {
    public final static int RESULT_SUCCESS=1; 
    public final static int RESULT_FAILURE=0;

    private int result;

    @JsonCreator
    public ForwardStatusResponse(@JsonProperty("result") int result) {
        this.result = result;
    }

    public int getResult() {
        return this.result;
    }
}
