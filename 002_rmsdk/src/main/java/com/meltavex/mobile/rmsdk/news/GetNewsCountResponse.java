/*
 * Holds four counters as long values, each tagged with its JSON key. Each has a plain getter and
 * setter with no validation.
 */
package com.meltavex.mobile.rmsdk.news;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class GetNewsCountResponse extends ResponseBase {
    /**
     * The keys gossip_reply_count and friend_request_count also appear in GetClientCountResponse,
     * where they are int rather than long.
     */
    @JsonProperty("gossip_reply_count")
    private long gossipReplyCount;
    @JsonProperty("news_count")
    private long newsCount;
    @JsonProperty("message_count")
    private long messageCount;
    @JsonProperty("friend_request_count")
    private long friendRequestCount;

    public long getGossipReplyCount() {
        return gossipReplyCount;
    }

    public void setGossipReplyCount(long gossipReplyCount) {
        this.gossipReplyCount = gossipReplyCount;
    }

    public long getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(long newsCount) {
        this.newsCount = newsCount;
    }

    public long getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(long messageCount) {
        this.messageCount = messageCount;
    }

    public long getFriendRequestCount() {
        return friendRequestCount;
    }

    public void setFriendRequestCount(long friendRequestCount) {
        this.friendRequestCount = friendRequestCount;
    }
}
