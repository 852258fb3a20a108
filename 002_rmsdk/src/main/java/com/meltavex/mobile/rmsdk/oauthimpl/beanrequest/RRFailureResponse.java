/*
 * Two fields filled from a failed reply's error_code and error_msg keys; with only getters and no
 * initializers, an unfilled reply reads 0 and null, and toString prints both.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.beanrequest;

import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * The error reply of the server: {"error_code":..., "error_msg":...}.
 */
public class RRFailureResponse {

    @JsonProperty("error_code")
    private int errorCode;

    @JsonProperty("error_msg")
    private String errorMessage;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "RRFailureResponse [errorCode=" + errorCode + ", errorMessage=" + errorMessage + "]";
    }
}
