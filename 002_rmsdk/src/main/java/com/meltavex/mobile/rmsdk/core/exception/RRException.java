package com.meltavex.mobile.rmsdk.core.exception;

/**
 * Error of an SDK call: a server error (code, message, friendly text) or a local one (message).
 */
public class RRException extends Exception {

    private int mErrorCode;

    private String mFriendlyMessage;

    public RRException(String message) {
        super(message);
    }

    public RRException(int errorCode, String message, String friendlyMessage) {
        super(message);
        mErrorCode = errorCode;
        mFriendlyMessage = friendlyMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getFriendlyMessage() {
        return mFriendlyMessage;
    }
}
