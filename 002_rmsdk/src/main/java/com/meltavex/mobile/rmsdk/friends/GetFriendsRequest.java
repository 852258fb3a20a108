/*
 * Holds the parameters of a friends.getFriends call and can be built only through Builder, since
 * the constructor is private. Page defaults to 1 and pageSize to 500, while userId and the has
 * flags stay 0 unless set.
 */
package com.meltavex.mobile.rmsdk.friends;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * friends.getFriends: 好友列表
 */
@RestMethodName("friends.getFriends")
public class GetFriendsRequest extends RequestBase<GetFriendsResponse> {

    @OptionalParam("userId")
    private int userId;

    @OptionalParam("page")
    private int page = 1;

    @OptionalParam("pageSize")
    private int pageSize = 500;

    @OptionalParam("hasNetwork")
    private int hasNetwork;

    @OptionalParam("hasGroup")
    private int hasGroup;

    @OptionalParam("hasGender")
    private int hasGender;

    @OptionalParam("hasIsFriend")
    private int hasIsFriend;

    private GetFriendsRequest() {
    }

    public static class Builder {

        /**
         * Builder writes into a single request instance. create returns that same instance each
         * time, so a setter called after create changes a request already handed out.
         */
        private GetFriendsRequest request = new GetFriendsRequest();

        /**
         * The setters do no range checks, so any int, including 0 or a negative value, is stored
         * as given.
         */
        public Builder setUserId(int userId) {
            request.userId = userId;
            return this;
        }

        public Builder setPage(int page) {
            request.page = page;
            return this;
        }

        public Builder setPageSize(int pageSize) {
            request.pageSize = pageSize;
            return this;
        }

        public Builder setHasNetwork(int hasNetwork) {
            request.hasNetwork = hasNetwork;
            return this;
        }

        public Builder setHasGroup(int hasGroup) {
            request.hasGroup = hasGroup;
            return this;
        }

        public Builder setHasGender(int hasGender) {
            request.hasGender = hasGender;
            return this;
        }

        public Builder setHasIsFriend(int hasIsFriend) {
            request.hasIsFriend = hasIsFriend;
            return this;
        }

        public GetFriendsRequest create() {
            return request;
        }
    }
}
