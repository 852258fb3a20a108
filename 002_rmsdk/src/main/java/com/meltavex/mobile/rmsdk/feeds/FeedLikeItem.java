/*
 * Carries the like data of one resource from the feed JSON: how many users liked it, how many of
 * those are related to the current user, whether the current user likes it, and the ids of the
 * users who liked it.
 */
package com.meltavex.mobile.rmsdk.feeds;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

public class FeedLikeItem extends ResponseBase {

	/**
	 * 该资源被喜欢的次数
	 */
	@JsonProperty("total_count")
	private int totalCount;

	/**
	 * 有关系（比如好友或者订阅关系）的用户中，喜欢这条资源的用户的个数。
	 */
	@JsonProperty("friend_count")
	private int friendCount;

	/**
	 * 当前登录用户是否喜欢该资源。
	 */
	@JsonProperty("i_like")
	private int iLike;

	/**
	 * 喜欢该资源的用户列表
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
	 * Gives back the stored array, not a copy, so edits through it alter this item.
	 */
	public long[] getUserList() {
		return userList;
	}

	public void setUserList(long[] userList) {
		this.userList = userList;
	}
}
