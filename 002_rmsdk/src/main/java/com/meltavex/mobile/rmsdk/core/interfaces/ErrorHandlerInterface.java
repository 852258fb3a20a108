package com.meltavex.mobile.rmsdk.core.interfaces;

/**
 * Handle any error information for Renren SDK.
 *
 */
public interface ErrorHandlerInterface {
    /**
     * Update the error codes.
     */
    void updateErrorMsgList();
    
    /**
     * According to the error code, this method will return the corresponding error information. 
     * 
     * @param errorCode error code returned by the exception
     * @return the corresponding error information.
     */
    String getErrorStringByCode(long errorCode);
}
