/*
 * Describes a friends.search call: each field carries its parameter name in an annotation, with
 * name required and the paging values and four int flags optional. Callers build one through the
 * nested Builder, which takes the name up front, corrects out-of-range paging values and hands
 * back the request from create. The outer getters and setters read and write the same fields with
 * no checks.
 */
package com.meltavex.mobile.rmsdk.friends;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

@RestMethodName("friends.search")
public class SearchRequest extends RequestBase<SearchResponse> {
    @RequiredParam("name")
    private String name;

    /**
     * Defaults to the first page; page numbers start at 1 here.
     */
    @OptionalParam("page")
    private int page = 1;

    @OptionalParam("pageSize")
    private int pageSize = 30;

    /**
     * The four has* flags default to 0, and both the Builder and the plain setters store them
     * exactly as given.
     */
    @OptionalParam("hasSharedFriendsCount")
    private int hasSharedFriendsCount = 0;

    @OptionalParam("hasIsFriend")
    private int hasIsFriend = 0;

    @OptionalParam("hasNetwork")
    private int hasNetwork = 0;

    @OptionalParam("hasGender")
    private int hasGender = 0;

    /**
     * Private, so outside code can get an instance only through Builder.
     */
    private SearchRequest() {}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPage() {
        return page;
    }

    /**
     * Unlike Builder.setPage, this stores the value as given, so 0 or a negative page is kept.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getHasSharedFriendsCount() {
        return hasSharedFriendsCount;
    }

    public void setHasSharedFriendsCount(int hasSharedFriendsCount) {
        this.hasSharedFriendsCount = hasSharedFriendsCount;
    }

    public int getHasIsFriend() {
        return hasIsFriend;
    }

    public void setHasIsFriend(int hasIsFriend) {
        this.hasIsFriend = hasIsFriend;
    }

    public int getHasNetwork() {
        return hasNetwork;
    }

    public void setHasNetwork(int hasNetwork) {
        this.hasNetwork = hasNetwork;
    }

    public int getHasGender() {
        return hasGender;
    }

    public void setHasGender(int hasGender) {
        this.hasGender = hasGender;
    }

    public static class Builder {
        /**
         * Each Builder owns one request. create returns this same object, not a copy, so setter
         * calls made after create still change it.
         */
        private SearchRequest request = new SearchRequest();
        public Builder(String name) {
            request.name = name;
        }

        public Builder setPage(int page) {
            // Any page below 1 becomes 1, e.g. setPage(0) and setPage(-3) both store 1.
            if (page < 1) {
                page = 1;
            }
            request.page = page;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            // A non-positive size falls back to the default of 30, not to 1, e.g. setPageSize(0)
            // stores 30.
            if (pageSize < 1) {
                pageSize = 30;
            }
            request.pageSize = pageSize;
            return this;
        }

        public Builder setHasSharedFriendsCount(int hasSharedFriendsCount) {
            request.hasSharedFriendsCount = hasSharedFriendsCount;
            return this;
        }
        public Builder setHasIsFriend(int hasIsFriend) {
            request.hasIsFriend = hasIsFriend;
            return this;
        }
        public Builder setHasNetwork(int hasNetwork) {
            request.hasNetwork = hasNetwork;
            return this;
        }
        public Builder setHasGender(int hasGender) {
            request.hasGender = hasGender;
            return this;
        }

        public SearchRequest create() {
            return request;
        }
    }

}
