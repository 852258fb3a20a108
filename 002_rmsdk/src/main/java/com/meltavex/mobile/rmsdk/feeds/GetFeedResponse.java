/*
 * Holds one page of feed results parsed from JSON: the feed items, has_more and is_mini_feed as
 * int flags, and a user_id value.
 */
package com.meltavex.mobile.rmsdk.feeds;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取新鲜返回对象
 * 
 */
public class GetFeedResponse extends ResponseBase {
    /**
     * 新鲜事列表
     */
    @JsonProperty("feed_list")
    private List<GetFeedResponseItem> responseItem;

    /**
     * 是否可继续获取
     */
    @JsonProperty("has_more")
    private int hasMore;

    /**
     * 是否是mini新鲜事
     */
    @JsonProperty("is_mini_feed")
    private int isMiniFeed;
    
    /**
     * Kept as a long, like the user ids in FeedLikeItem's user list; it is 0 until set.
     */
    @JsonProperty("user_id")
	private long userId;
    
    public List<GetFeedResponseItem> getResponseItem() {
        return responseItem;
    }

    /**
     * Takes an ArrayList although the getter returns List, so a caller holding another List type
     * cannot pass it here.
     */
    public void setResponseItem(ArrayList<GetFeedResponseItem> responseItem) {
        this.responseItem = responseItem;
    }

    public int getHasMore() {
        return hasMore;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public int getIsMiniFeed() {
        return isMiniFeed;
    }

    public void setIsMiniFeed(int isMiniFeed) {
        this.isMiniFeed = isMiniFeed;
    }

	public void setUserId(long userId) {
		this.userId = userId;
	}
	
	public long getUserId() {
		return userId;
	}

}
