/*
 * Response model for the server's error-message list, built by the JSON layer through the
 * annotated constructors. Each error_list element maps to an ErrorInfoItem that holds one code and
 * its message. Only the item array has a getter, while the app id and count appear only in
 * toString.
 */
package com.meltavex.mobile.rmsdk.coreimpl.errorhandler;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 获取服务器端错误信息列表的响应类
 * 
 */
public class ErrorMsgResponse extends ResponseBase {  

    /**
     * Json格式信息
     * {"app_id":..., "count":..., "error_list":[{"error_code":..., "error_msg":...}, ...]}
     */
    private long                     mAppId;
    private long                     mCount;
    private ErrorInfoItem[]          mErrorItemList;

    @JsonCreator
    public ErrorMsgResponse(@JsonProperty("app_id")
    long appid, @JsonProperty("count")
    long count, @JsonProperty("error_list")
    ErrorInfoItem[] itemList) {
        mAppId = appid;
        mCount = count;
        // The array is stored without copying, so this object and the caller share it.
        mErrorItemList = itemList; 
    }

    public ErrorInfoItem[] getErrorItemList() {
        return mErrorItemList;
    }

    @Override
    public String toString() {
        // Concatenating the array prints its identity, not its elements.
        return "ErrorMsgResponse [mAppId=" + mAppId + ", mCount=" + mCount + ", mErrorItemList="
                + mErrorItemList + "]";
    }

    /**
     * 服务器端返回错误码及错误信息
     * 
     */
    public static class ErrorInfoItem {
        /**
         * These public fields are read directly by ServerErrorUtils when it builds its cache keys
         * and values.
         */
        public long    error_code;
        public String error_msg;

        @JsonCreator
        public ErrorInfoItem(@JsonProperty("error_code")
        long code, @JsonProperty("error_msg")
        String msg) {
            error_code = code;
            error_msg = msg;
        }

        @Override
        public String toString() {
            return "ErrorInfoItem [error_code=" + error_code + ", error_msg=" + error_msg + "]";
        }
    }
}
