/*
 * Builds the request for "message.getList", whose five fields are all tagged optional. The private
 * constructor seeds the paging defaults. Builder creates one instance, and each of its setters
 * corrects an out-of-range value before storing it; create then returns that instance.
 */
package com.meltavex.mobile.rmsdk.message;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取信件列表的API请求类
 *
 */

@RestMethodName("message.getList")
public class GetMessageListRequest extends RequestBase<GetMessageListResponse> {
    @OptionalParam("box")
    private int box;
    @OptionalParam("page")
    private int page;
    @OptionalParam("page_size")
    private int pageSize;
    @OptionalParam("exclude_list")
    private int excludeList;
    @OptionalParam("del_news")
    private int delNews;

    /**
     * With no setter called, the request carries page 1, pageSize 10 and box 1, while excludeList
     * and delNews stay 0.
     */
    private GetMessageListRequest() {
        page = 1;
        pageSize = 10;
        box = 1;
    }

    public int getBox() {
        return box;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getExcludeList() {
        return excludeList;
    }

    public int getDelNews() {
        return delNews;
    }

    public static class Builder {
        GetMessageListRequest request;

        public Builder() {
            request = new GetMessageListRequest();
        }

        /**
         * Only 0 and 1 are kept as they are: for example, setBox(2) and setBox(-1) both store 1.
         */
        public Builder setBox(int boxType) {
            if (boxType < 0 || boxType > 1) {
                boxType = 1;
            }
            request.box = boxType;
            return this;
        }

        public Builder setPage(int page) {
            if (page < 1) {
                page = 1;
            }
            request.page = page;
            return this;
        }

        /**
         * Values above 50 are capped at 50. Values below 1 fall back to 10, not to 1. Examples: 80
         * stores 50, 0 or -5 stores 10, and 25 stays 25.
         */
        public Builder setPageSize(int pageSize) {
            if (pageSize > 50) {
                pageSize = 50;
            }
            if (pageSize < 1) {
                pageSize = 10;
            }
            request.pageSize = pageSize;
            return this;
        }

        public Builder setExcludeList(int excludeList) {
            request.excludeList = excludeList;
            return this;
        }

        /**
         * Calling create more than once returns the same object, so reusing a Builder changes
         * earlier results.
         */
        public GetMessageListRequest create() {
            return request;
        }
    }
}
