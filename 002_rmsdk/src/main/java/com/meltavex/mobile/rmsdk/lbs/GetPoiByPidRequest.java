/*
 * Carries the single pid parameter of an lbs.getPoiByPid call. A Builder takes the pid at
 * construction, and create returns that one instance.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.annotations.NoSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * lbs.getPoiByPid: 按 pid 取一个地点
 */
@NoSessionKey
@RestMethodName("lbs.getPoiByPid")
public class GetPoiByPidRequest extends RequestBase<GetPoiByPidResponse> {

    @RequiredParam("pid")
    private String pid;

    public static class Builder {
        private GetPoiByPidRequest request = new GetPoiByPidRequest();

        /**
         * pid is stored as given, and a null or empty value is not rejected here.
         */
        public Builder(String pid) {
            request.pid = pid;
        }

        public GetPoiByPidRequest create() {
            return request;
        }
    }
}
