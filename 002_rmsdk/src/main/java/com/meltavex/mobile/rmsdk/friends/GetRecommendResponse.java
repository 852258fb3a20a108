/*
 * Binds count and a friend_list array of the shared FriendItem type. A reply without these keys
 * leaves count at 0 and the array null.
 */
package com.meltavex.mobile.rmsdk.friends;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * friends.recommend: 推荐的好友
 */
public class GetRecommendResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("friend_list")
    private GetFriendsResponse.FriendItem[] list;

    public int getCount() {
        return count;
    }

    public GetFriendsResponse.FriendItem[] getFriends() {
        return list;
    }
}
