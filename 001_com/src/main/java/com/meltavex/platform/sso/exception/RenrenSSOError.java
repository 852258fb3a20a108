/*
 * Unchecked exception that carries an error code, a message and the raw response that produced the
 * error, and toString prints all three on separate lines.
 */
package com.meltavex.platform.sso.exception;

/**
 * 某个错误过程转换成Exception
 */
public class RenrenSSOError extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private String errorCode;
    private String orgResponse;

    /**
     * Leaves errorCode and orgResponse null, so toString shows both as null.
     */
    public RenrenSSOError(String message) {
        super(message);
    }

    /**
     * @param errorCode 错误码
     * @param message 错误讯息
     * @param orgResponse 错误的源数据
     */
    public RenrenSSOError(String errorCode, String message,
            String orgResponse) {
        // The message goes to RuntimeException, so getMessage returns it.
        super(message);
        this.errorCode = errorCode;
        this.orgResponse = orgResponse;
    }

    private String getOrgResponse() {
        return orgResponse;
    }

    private String getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {

        return "errorCode:" + errorCode + "\nerrorMessage:" + getMessage()
                + "\norgResponse:" + orgResponse;
    }

}
