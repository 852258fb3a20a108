/*
 * Describes a share.gets call in which every value is optional: type, a sub_types string, paging
 * and exclude_list. Its Builder has no constructor arguments, so new Builder().create() yields a
 * request with type 0, null subTypes, page 1, page size 10 and excludeList 0. Each setter changes
 * one field and returns the builder for chaining, and create() returns the same instance every
 * time.
 */
package com.meltavex.mobile.rmsdk.share;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("share.gets")
public class GetShareListRequest extends RequestBase<GetShareListResponse> {

    @OptionalParam("type")
    private int type;

    @OptionalParam("sub_types")
    private String subTypes;

    @OptionalParam("page")
    private int page         = 1;

    @OptionalParam("pageSize")
    private int pageSize     = 10;

    @OptionalParam("exclude_list")
    private int excludeList;

    private GetShareListRequest() {

    }

    public int getType() {
        return this.type;
    }

    public String getSubTypes() {
        return this.subTypes;
    }

    public int getPage() {
        return this.page;
    }

    public int getPageSize() {
        return this.pageSize;
    }

    public int getExcludeList() {
        return this.excludeList;
    }

    public static class Builder {

        GetShareListRequest request = new GetShareListRequest();

        public Builder setType(int type) {
            this.request.type = type;
            return this;
        }

        /**
         * Stored as given with no check, so passing null leaves the field null, as it is by
         * default.
         */
        public Builder setSubTypes(String subTypes) {
            this.request.subTypes = subTypes;
            return this;
        }

        /**
         * Values below 1 are replaced: setPage(0) gives 1 and setPageSize(-2) gives 10, the same
         * values the fields start with.
         */
        public Builder setPage(int page) {
            if (page < 1)
                page = 1;
            this.request.page = page;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            if (pageSize < 1)
                pageSize = 10;
            this.request.pageSize = pageSize;
            return this;
        }

        public Builder setExcludeList(int excludeList) {
            this.request.excludeList = excludeList;
            return this;
        }

        public GetShareListRequest create() {
            return this.request;
        }

    }

}
