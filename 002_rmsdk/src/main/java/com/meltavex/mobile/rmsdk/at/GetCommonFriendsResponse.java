/*
 * Holds the reply to at.getCommonFriends, filled through @JsonProperty from the count and
 * friend_list members. getFriends returns the mapped array, whose item type is the one
 * GetFriendsResponse uses.
 */
package com.meltavex.mobile.rmsdk.at;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;
import com.meltavex.mobile.rmsdk.friends.GetFriendsResponse;

/**
 * at.getCommonFriends: 共同好友
 */
public class GetCommonFriendsResponse extends ResponseBase {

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
