/*
 * Fetches the server's error-code list and answers code lookups, delegating both to the
 * ServerErrorUtils singleton cache. updateErrorMsgList builds a request, sends it through
 * RMConnectCenter, and, when the response carries a list, replaces the cached table with it.
 * getErrorStringByCode only reads that cache, so a lookup returns whatever was last stored or
 * loaded from file.
 */
package com.meltavex.mobile.rmsdk.coreimpl.errorhandler;

import android.content.Context;
import android.util.Log;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.core.interfaces.ErrorHandlerInterface;

import java.util.Arrays;

/**
 * 错误信息处理类，管理具体错误码与错误内容的查询过程
 * 
 */
public class ErrorHandlerImpl implements ErrorHandlerInterface {
    private static final String TAG = "ErrorHandlerImpl";
    private static final boolean DEBUG = true;

    private Context             mContext;

    public ErrorHandlerImpl(Context context) {
        mContext = context;
    }

    @Override
    public void updateErrorMsgList() {
        // 首先获取错误信息列表
        ErrorMsgRequest errorRequest = new ErrorMsgRequest.Builder().create();
        ErrorMsgResponse errorResponse = null;
        try {
            errorResponse = RMConnectCenter.getInstance(mContext).request(errorRequest);
            if (errorResponse != null) {
                LOGD("[[getErrorMessage]]" + errorResponse.toString());
                ErrorMsgResponse.ErrorInfoItem[] errorList = errorResponse.getErrorItemList();
                // A response without an item array skips the update, so the previous cache is kept
                // rather than cleared.
                if (errorList != null) {
                    ServerErrorUtils.getInstance(mContext).updateErrorInfo(
                            Arrays.asList(errorList));
                }

            }

        } catch (RRException e) {
            // An RRException from the request is printed and swallowed, leaving the existing cache
            // untouched.
            e.printStackTrace();
        }

    }

    @Override
    public String getErrorStringByCode(long errorCode) {
        return ServerErrorUtils.getInstance(mContext).getErrorStringByCode(errorCode);
    }

    private static void LOGD(final String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
