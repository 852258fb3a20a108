package com.meltavex.mobile.rmsdk.feed;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 一条新鲜事
 */
public class GetFeedResponseItem extends ResponseBase {

    @JsonProperty("post_id")
    private long postId;

    @JsonProperty("feed_type")
    private int feedType;

    @JsonProperty("actor_id")
    private long actorId;

    @JsonProperty("name")
    private String name;

    @JsonProperty("headurl")
    private String headUrl;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("like")
    private FeedLikeItem like;

    public long getPostId() {
        return postId;
    }

    public int getFeedType() {
        return feedType;
    }

    public long getActorId() {
        return actorId;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public FeedLikeItem getLike() {
        return like;
    }
}
