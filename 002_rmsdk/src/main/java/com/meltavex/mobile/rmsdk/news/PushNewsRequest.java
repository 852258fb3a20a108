/*
 * Builds the request for "news.push". The Builder constructor sets the required sub_types and
 * type, and client_info can be chained on. The request's public setters remain usable after
 * create, because create returns the Builder's own instance.
 */
package com.meltavex.mobile.rmsdk.news;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("news.push")
public class PushNewsRequest extends RequestBase<PushNewsResponse> {

    @RequiredParam("sub_types")
    private String subTypes;

    @RequiredParam("type")
    private int type;

    @OptionalParam("client_info")
    private String clientInfo;

    protected PushNewsRequest() {
    }

    public String getSubTypes() {
        return subTypes;
    }

    public void setSubTypes(String subTypes) {
        this.subTypes = subTypes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getClientInfo() {
        return clientInfo;
    }

    public void setClientInfo(String clientInfo) {
        this.clientInfo = clientInfo;
    }

    public static class Builder {
        private PushNewsRequest request;

        /**
         * subTypes and type are stored without any check. This mirrors the GetNewsCountRequest
         * Builder, so a string such as NewsConstants.TYPE_PUSH is passed through unchanged.
         */
        public Builder(String subTypes, int type) {
            request = new PushNewsRequest();
            request.setSubTypes(subTypes);
            request.setType(type);
        }

        public Builder setClientInfo(String clientInfo) {
            request.setClientInfo(clientInfo);
            return this;
        }

        public PushNewsRequest create() {
            return request;
        }
    }
}
