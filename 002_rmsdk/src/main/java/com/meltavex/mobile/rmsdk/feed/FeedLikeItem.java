/*
 * Holds the like summary of one feed entry as parsed from JSON: the total and friend like counts,
 * the i_like flag, and the ids of users who liked it, each with a plain getter and setter.
 */
package com.meltavex.mobile.rmsdk.feed;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class FeedLikeItem extends ResponseBase {
	/**
	 * json字段 total_count 喜欢数目
	 */
	@JsonProperty("total_count")
	private int totalCount;

	/**
	 * json字段 friend_count 好友喜欢数目
	 */
	@JsonProperty("friend_count")
	private int friendCount;

	/**
	 * json字段 喜欢关系
	 */
	@JsonProperty("i_like")
	private int iLike;

	/**
	 * json字段 user_list 喜欢列表
	 */
	@JsonProperty("user_list")
	private long[] userList;

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public int getFriendCount() {
		return friendCount;
	}

	public void setFriendCount(int friendCount) {
		this.friendCount = friendCount;
	}

	public int getiLike() {
		return iLike;
	}

	public void setiLike(int iLike) {
		this.iLike = iLike;
	}

	/**
	 * Returns the stored array itself, so changes made through it show up in this object.
	 */
	public long[] getUserList() {
		return userList;
	}

	public void setUserList(long[] userList) {
		this.userList = userList;
	}
}
