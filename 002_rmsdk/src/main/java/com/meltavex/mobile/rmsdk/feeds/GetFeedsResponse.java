/*
 * Holds the result of a feed.gets call parsed from JSON: a list of GetFeedResponse pages and a
 * count.
 */
package com.meltavex.mobile.rmsdk.feeds;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

import java.util.List;

public class GetFeedsResponse extends ResponseBase
{
	/**
	 * Each element carries its own items, has_more flag and user_id.
	 */
	@JsonProperty("feed_get_list")
	private List<GetFeedResponse> feedsList;
	
	@JsonProperty("count")
	private int count;

	public void setFeedsList(List<GetFeedResponse> feedsList) {
		this.feedsList = feedsList;
	}

	public List<GetFeedResponse> getFeedsList() {
		return feedsList;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public int getCount() {
		return count;
	}
	
}
