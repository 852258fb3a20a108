/*
 * Builds the request for "news.getClientCount", marked with OptionalSessionKey. All three long
 * values are supplied together in the Builder constructor. There is no setter, so a created
 * request's values cannot be changed through this class.
 */
package com.meltavex.mobile.rmsdk.news;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取新鲜事的请求biu
 *
 */
@RestMethodName("news.getClientCount")
@OptionalSessionKey
public class GetClientCountRequest extends RequestBase<GetClientCountResponse> {

    @RequiredParam("last_time")
    private long last_time;

    @RequiredParam("last_page_time")
    private long last_page_time;

    @OptionalParam("last_inquiry_time")
    private long lastInquiryTime;

    protected GetClientCountRequest() {
    }

    public static class Builder {
        private GetClientCountRequest request;

        /**
         * The three parameters are all long, in the order last_time, last_page_time,
         * lastInquiryTime. Passing them in the wrong order still compiles.
         */
        public Builder(long last_time, long last_page_time, long lastInquiryTime) {
            request = new GetClientCountRequest();
            request.last_time = last_time;
            request.last_page_time = last_page_time;
            request.lastInquiryTime = lastInquiryTime;
        }

        public GetClientCountRequest create() {
            return request;
        }
    }
}
