/*
 * Holds a comment on a shared photo: the commenter's data goes to ShareCommentModel, and the
 * photo's URLs, title, IDs, size, times, counts, caption and owner details are kept for the photo
 * screen. The values are set once in the constructor and read through final getters; only
 * isPrivate is public and can be changed afterwards.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

public class SharePhotoCommentModel extends ShareCommentModel {
	private String photoUrl;
	private String photoThumbUrl;
	private String photoTitle;
	private long photoId;
	private long albumId;
	/**
	 * Kept separately from the commenter's name, headUrl and uid passed to the superclass,
	 * together with ownerName and ownerHeadUrl.
	 */
	private long ownerId;
	private long photoSize;
	private long createTime;
	private long commentCount;
	private String photoCaption;
	private String ownerName;
	private String ownerHeadUrl;
	private long shareCount;
	private long likeCount;
	private int photoType;

	public boolean isPrivate;

	/**
	 * Most parameters are positional longs of the same type, so a swapped argument compiles
	 * silently. Note that createTime comes before photoSize here, which is the reverse of the
	 * field order.
	 */
	public SharePhotoCommentModel(String name, String headUrl,
			int mediaType, Boolean brokenAvatar, SpannableString htmlText,
			int dayPosted, int id, String content, String uid,
			String photoUrl, String photoThumbUrl, String photoTitle,
			long photoId, long albumId, long ownerId, long createTime,
			long photoSize, long commentCount, String photoCaption,
			String ownerName, String ownerHeadUrl, long shareCount,
			long likeCount, int photoType, boolean isPrivate) {
		super(name, headUrl, 0, brokenAvatar, htmlText, dayPosted, 0, content,
				uid);
		this.photoUrl = photoUrl;
		this.photoThumbUrl = photoThumbUrl;
		this.photoTitle = photoTitle;
		this.photoId = photoId;
		this.albumId = albumId;
		this.ownerId = ownerId;
		this.createTime = createTime;
		this.commentCount = commentCount;
		this.photoCaption = photoCaption;
		this.ownerName = ownerName;
		this.ownerHeadUrl = ownerHeadUrl;
		this.shareCount = shareCount;
		this.likeCount = likeCount;
		this.photoType = photoType;
		this.isPrivate = isPrivate;

		// Set last, apart from the other fields, but it still gets the photoSize argument, not
		// createTime.
		this.photoSize = photoSize;
	}

	private long getCommentCount() {
		return commentCount;
	}

	private String getPhotoCaption() {
		return photoCaption;
	}

	private long getShareCount() {
		return shareCount;
	}

	private long getLikeCount() {
		return likeCount;
	}

	public final String getPhotoUrl() {
		return photoUrl;
	}

	public final String getPhotoThumbUrl() {
		return photoThumbUrl;
	}

	public final String getPhotoTitle() {
		return photoTitle;
	}

	public final long getPhotoId() {
		return photoId;
	}

	public final long getAlbumId() {
		return albumId;
	}

	public final long getOwnerId() {
		return ownerId;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final String getOwnerName() {
		return ownerName;
	}

	public final String getOwnerHeadUrl() {
		return ownerHeadUrl;
	}

	public final int getPhotoType() {
		return photoType;
	}

	public final long getPhotoSize() {
		return photoSize;
	}

}
