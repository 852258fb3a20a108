/*
 * A request with no parameters of its own. Each create call returns a new instance, whose generic
 * parameter makes BeanRequestInterface.request yield a GetAppInfoResponse.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.auth.internal;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * app.getInfo: 当前应用(api_key)的信息
 */
@OptionalSessionKey
@RestMethodName("app.getInfo")
public class GetAppInfoRequest extends RequestBase<GetAppInfoResponse> {

    public static class Builder {
        public GetAppInfoRequest create() {
            return new GetAppInfoRequest();
        }
    }
}
