/*
 * Builds the request for "news.newsList", where every parameter is tagged optional. Builder has
 * two constructors: one starts from a subTypes string and the other from a type number. The rest
 * are chained on, and every setter writes through the request's public setters.
 */
package com.meltavex.mobile.rmsdk.news;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("news.newsList")
public class GetNewsListRequest extends RequestBase<GetNewsListResponse> {

    @OptionalParam("sub_types")
    private String subTypes;

    @OptionalParam("type")
    private int type;

    @OptionalParam("client_info")
    private String clientInfo;

    /**
     * The parameter key is spelled "reflash" while the field is refresh. Keep the key string as it
     * is when renaming the field.
     */
    @OptionalParam("reflash")
    private boolean refresh;

    /**
     * Unlike GetMessageListRequest, page and pageSize get no default and no clamping here; if
     * never set they stay 0.
     */
    @OptionalParam("page")
    private int page;

    @OptionalParam("page_size")
    private int pageSize;

    protected GetNewsListRequest() {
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

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public static class Builder {
        private GetNewsListRequest request;

        /**
         * The String constructor leaves type at 0, and the int constructor leaves subTypes null.
         * Builder offers no way to set the other one, so only the request's own setter can add it
         * after create.
         */
        public Builder(String subTypes) {
            request = new GetNewsListRequest();
            request.setSubTypes(subTypes);
        }

        /**
         * Java picks the overload by the argument's static type: new Builder(5) sets type, and new
         * Builder("14,15") sets subTypes.
         */
        public Builder(int type) {
            request = new GetNewsListRequest();
            request.setType(type);
        }

        public Builder setClientInfo(String clientInfo) {
            request.setClientInfo(clientInfo);
            return this;
        }

        public Builder setRefresh(boolean refresh) {
            request.setRefresh(refresh);
            return this;
        }

        public Builder setPage(int page) {
            request.setPage(page);
            return this;
        }

        public Builder setPageSize(int pageSize) {
            request.setPageSize(pageSize);
            return this;
        }

        public GetNewsListRequest create() {
            return request;
        }
    }
}
