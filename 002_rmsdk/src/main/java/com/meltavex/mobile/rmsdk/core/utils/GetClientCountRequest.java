/*
 * Describes a call to the news.getClientCount REST method, with the session key marked optional
 * and three timestamps named by annotations as its parameters. Outside subclasses, an instance can
 * only be made through the Builder.
 */
package com.meltavex.mobile.rmsdk.core.utils;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取新消息条数
 * 
 *
 */
@OptionalSessionKey
@RestMethodName("news.getClientCount")
public class GetClientCountRequest extends RequestBase<GetClientCountResponse> {

    @RequiredParam(value = "last_time")
    private long last_time;

    @RequiredParam(value = "last_page_time")
    private long last_page_time;

    @OptionalParam(value = "last_inquiry_time")
    private long lastInquiryTime;

    protected GetClientCountRequest() {

    }

    /**
     * The Builder's constructor sets all three fields, and create hands back that same object each
     * time, so two create calls on one Builder return one shared request.
     */
    public static class Builder {
        private GetClientCountRequest request = new GetClientCountRequest();

        public Builder(long last_time, long last_page_time, long lastInquiryTime) {
            request.last_time = last_time;
            request.last_page_time = last_page_time;
            request.lastInquiryTime = lastInquiryTime;
        }

        public GetClientCountRequest create() {
            return request;
        }
    }

}
