/*
 * Plain holder for one comment row, filled through setters and read by CommentAdapter as a
 * NewsfeedBaseItem.
 */
package com.meltavex.mobile.android.comment;

import com.meltavex.mobile.android.newsfeed.NewsfeedBaseItem;

public class CommentItem implements NewsfeedBaseItem {
	private long commentId;

	private long userId;

	private String userName;

	private String content;

	private long createTime;
	private String headUrl;
	/**
	 * Zero means no status, and CommentAdapter hides the status icon and text in that case.
	 */
	private int status;

	private String commentHtml;

	/**
	 * Returns the comment id, not createTime; the comment's own timestamp comes from
	 * getCommentTime.
	 */
	@Override
	public final long getCreateTime() {
		return commentId;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setCommentId(long commentId) {
		this.commentId = commentId;
	}

	public final void setCommentHtml(String commentHtml) {
		this.commentHtml = commentHtml;
	}

	private String getCommentHtml() {
		return commentHtml;
	}

	public final long getUserId() {
		return userId;
	}

	public final void setUserId(long userId) {
		this.userId = userId;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns the content field, which holds the comment text; getContent returns the avatar URL
	 * instead.
	 */
	public final String getCommentText() {
		return content;
	}

	public final void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	/**
	 * Every comment reports item type 0.
	 */
	@Override
	public final int getItemType() {
		return 0;
	}

	public final long getCommentTime() {
		return createTime;
	}

	/**
	 * Returns headUrl, the avatar image URL the adapter loads.
	 */
	@Override
	public final String getContent() {
		return headUrl;
	}

	public final int getStatus() {
		return status;
	}

}
