/*
 * Builds the "client.getLoginInfo" request, which expects a GetLoginInfoResponse. Builder sets
 * uniq_id from its argument. caII_id is filled in when the object is created, using the current
 * epoch time in milliseconds as a decimal string, so it records when the request was built, not
 * when it was sent.
 */
package com.meltavex.mobile.rmsdk.oauthimpl.auth.internal;

import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 无线端获取登陆信息
 *
 */
@RestMethodName("client.getLoginInfo")
public class GetLoginInfoRequest extends RequestBase<GetLoginInfoResponse> {

    /**
     * Set only at construction: for example, a request built at 1700000000000 ms sends
     * "1700000000000" each time it is reused.
     */
    @RequiredParam("caII_id")
    private String id = String.valueOf(System.currentTimeMillis());
    @RequiredParam("uniq_id")
    private String uniqId;

    private GetLoginInfoRequest() {

    }
    
    public void setUniqId(String uniqId) {
        this.uniqId = uniqId;
    }
    
    public String getUniqId() {
        return uniqId;
    }
    
    /**
     * 获取登录信息的请求帮助类
     */
    public static class Builder   {
        private GetLoginInfoRequest request;

        /**
         * 构造实例才能获得实例
         */
        public Builder(String uniqId) {
            this.request = new GetLoginInfoRequest();
            request.uniqId = uniqId;
        }
        
        public GetLoginInfoRequest create() {
            return request;
        }
    }

    @Override
    public Class<GetLoginInfoResponse> getGenericType() {
        return GetLoginInfoResponse.class;
    }

}
