package com.meltavex.mobile.rmsdk.feed;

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
	 * json字段 code
	 */
	@JsonProperty("code")
	private int code;

	/**
	 * get feeds
	 * @return List<GetFeedResponseItem>
	 */
	public List<GetFeedResponseItem> getResponseItem() {
		return responseItem;
	}

	/**
	 * set feed
	 * @param responseItem
	 * @see GetFeedResponseItem
	 */
	public void setResponseItem(ArrayList<GetFeedResponseItem> responseItem) {
		// Takes an ArrayList although the field and getter use List. A caller holding another List
		// type must copy it into an ArrayList first.
		this.responseItem = responseItem;
	}

	/**
	 * get has more 表明是否还有下一页
	 * @return int
	 */
	public int getHasMore() {
		// Raw int from has_more, not a boolean. Compare it against the values the server sends.
		return hasMore;
	}

	/**
	 * set has more
	 * @param hasMore
	 */
	public void setHasMore(int hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * get is mini feed
	 * @return int
	 */
	public int getIsMiniFeed() {
		// Raw int from is_mini_feed, kept as sent.
		return isMiniFeed;
	}

	/**
	 * set is mini feed
	 * @param isMiniFeed
	 */
	public void setIsMiniFeed(int isMiniFeed) {
		this.isMiniFeed = isMiniFeed;
	}
	/**
	 * get code
	 * @return int
	 */
	public int getCode() {
		// Raw value of the code field. Nothing in this class interprets it.
		return code;
	}

	/**
	 * set code
	 * @param code
	 */
	public void setCode(int code) {
		this.code = code;
	}
}
