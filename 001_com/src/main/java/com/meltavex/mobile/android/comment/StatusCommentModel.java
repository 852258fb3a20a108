/*
 * Holds one status comment for display: the commenter's name, avatar and text go to
 * BaseCommentModel, and the status owner's details, the content in raw and display form, the reply
 * target, the image, the IDs, the counts, the type and the flags are stored in public fields. Code
 * elsewhere reads the public fields directly; the getters here are private.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

public class StatusCommentModel extends BaseCommentModel {
	/**
	 * Values for statusType; they are plain static ints, so nothing ties statusType to them.
	 */
	public static int TYPE_NORMAL = 1;
	public static int TYPE_PHOTO = 2;
	public static int TYPE_SHARE = 4;
	public static int TYPE_VIDEO = 5;

	public String ownerHeadUrl;

	public String ownerName;

	public long commentId;

	public String content;

	/**
	 * Held next to content so the screen can choose between the raw text and the display text.
	 */
	public String rawContent;

	public String imageUrl;

	public String replyTarget;

	public long sourceId;

	public long createTime;

	public long shareCount;

	public long likeCount;

	public long replyCount;

	public int statusType;

	/**
	 * Stored exactly as passed; this class never reads or checks the bits.
	 */
	public int flags;

	private static int sLastId;

	/**
	 * Every field is assigned straight from its parameter with no checks, so null strings and zero
	 * IDs or counts are stored as given.
	 */
	public StatusCommentModel(String name, String headUrl, int mediaType, Boolean brokenAvatar,
			SpannableString htmlText, int dayPosted, int drawableId, String ownerHeadUrl, String ownerName,
			String content, String rawContent, String replyTarget, String imageUrl, long commentId, long sourceId,
			long createTime, long shareCount, long likeCount, long replyCount, int statusType, int flags) {
		super(name, headUrl, 0, brokenAvatar, htmlText, dayPosted, 0);
		this.ownerHeadUrl = ownerHeadUrl;
		this.ownerName = ownerName;
		this.content = content;
		this.rawContent = rawContent;
		this.replyTarget = replyTarget;
		this.imageUrl = imageUrl;
		this.commentId = commentId;
		this.sourceId = sourceId;
		this.createTime = createTime;
		this.shareCount = shareCount;
		this.likeCount = likeCount;
		this.replyCount = replyCount;
		this.statusType = statusType;
		this.flags = flags;

	}

	private String getContent() {
		return content;
	}

	private String getRawContent() {
		return rawContent;
	}

	private String getReplyTarget() {
		return replyTarget;
	}

	private String getImageUrl() {
		return imageUrl;
	}

	private long getLikeCount() {
		return likeCount;
	}

	private long getReplyCount() {
		return replyCount;
	}

	private long getShareCount() {
		return shareCount;
	}

	private int getStatusType() {
		return statusType;
	}

	private long getCreateTime() {
		return createTime;
	}

	private long getCommentId() {
		return commentId;
	}
}
