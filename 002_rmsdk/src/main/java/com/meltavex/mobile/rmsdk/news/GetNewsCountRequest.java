/*
 * Builds the request for "news.getCount". The Builder constructor sets the required sub_types and
 * type, and client_info, update_timestamp and total are chained on. The request also has public
 * setters, and Builder writes through them, so a created request can still be changed directly.
 */
package com.meltavex.mobile.rmsdk.news;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("news.getCount")
public class GetNewsCountRequest extends RequestBase<GetNewsCountResponse> {

    @RequiredParam("sub_types")
    private String subTypes;

    @RequiredParam("type")
    private int type;

    @OptionalParam("client_info")
    private String clientInfo;

    /**
     * updateTimestamp is an int, while the time values in GetClientCountRequest are long. A value
     * above Integer.MAX_VALUE cannot be stored here.
     */
    @OptionalParam("update_timestamp")
    private int updateTimestamp;

    @OptionalParam("total")
    private int total;

    /**
     * The constructor is protected rather than private, so subclasses and classes in this package
     * can create instances without Builder.
     */
    protected GetNewsCountRequest() {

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

    public int getUpdateTimestamp() {
        return updateTimestamp;
    }

    public void setUpdateTimestamp(int updateTimestamp) {
        this.updateTimestamp = updateTimestamp;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class Builder {
        private GetNewsCountRequest request;

        /**
         * subTypes is stored as given with no format, null or empty check.
         */
        public Builder(String subTypes, int type) {
            request = new GetNewsCountRequest();
            request.setSubTypes(subTypes);
            request.setType(type);
        }

        public Builder setClientInfo(String clientInfo) {
            request.setClientInfo(clientInfo);
            return this;
        }

        public Builder setUpdateTimestamp(int updateTimestamp) {
            request.setUpdateTimestamp(updateTimestamp);
            return this;
        }

        public Builder setTotal(int total) {
            request.setTotal(total);
            return this;
        }

        /**
         * create returns the one instance the Builder holds, not a copy.
         */
        public GetNewsCountRequest create() {
            return request;
        }
    }
}
