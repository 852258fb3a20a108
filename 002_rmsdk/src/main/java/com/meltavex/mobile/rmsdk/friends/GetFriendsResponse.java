/*
 * Binds a friend list reply: count and friend_list go through annotated fields, and each array
 * element goes through FriendItem's annotated constructor. The other friend list replies reuse the
 * same FriendItem type.
 */
package com.meltavex.mobile.rmsdk.friends;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonCreator;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * friends.getFriends: {"count":..., "friend_list":[FriendItem...]}
 */
public class GetFriendsResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("friend_list")
    private FriendItem[] friendList;

    public int getCount() {
        return count;
    }

    /**
     * Returns the bound array itself, not a copy, and returns null when friend_list is absent.
     */
    public FriendItem[] getFriends() {
        return friendList;
    }

    /**
     * Built only through its JsonCreator constructor, since its fields carry no JsonProperty of
     * their own.
     */
    public static class FriendItem {
        private int userId;
        private String userName;
        private String headUrl;
        private int vip;
        private int online;
        private String gender;
        private String group;
        private String network;

        /**
         * Each parameter is matched to its key, so {"user_id":5,"user_name":"a"} gives userId 5
         * and userName a, with the other ints at 0 and the other strings null.
         */
        @JsonCreator
        public FriendItem(@JsonProperty("user_id") int userId,
                @JsonProperty("user_name") String userName,
                @JsonProperty("head_url") String headUrl,
                @JsonProperty("vip") int vip,
                @JsonProperty("online") int online,
                @JsonProperty("gender") String gender,
                @JsonProperty("group") String group,
                @JsonProperty("network") String network) {
            this.userId = userId;
            this.userName = userName;
            this.headUrl = headUrl;
            this.vip = vip;
            this.online = online;
            this.gender = gender;
            this.group = group;
            this.network = network;
        }

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getHeadUrl() {
            return headUrl;
        }
    }
}
