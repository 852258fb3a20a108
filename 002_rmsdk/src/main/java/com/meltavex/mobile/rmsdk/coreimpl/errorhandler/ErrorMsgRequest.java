/*
 * A parameterless request. Each Builder.create returns a fresh instance whose generic type makes
 * BeanRequestInterface.request return an ErrorMsgResponse.
 */
package com.meltavex.mobile.rmsdk.coreimpl.errorhandler;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取服务器端错误信息列表的请求类
 */
@RestMethodName("phoneclient.getErrorMsg")
@NoSessionKey
public class ErrorMsgRequest extends RequestBase<ErrorMsgResponse> {

    public static class Builder {
        public ErrorMsgRequest create() {
            return new ErrorMsgRequest();
        }
    }
}
