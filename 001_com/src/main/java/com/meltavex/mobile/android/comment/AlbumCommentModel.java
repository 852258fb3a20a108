/*
 * Holds one album entry for a comment list, built on BaseCommentModel. The constructor passes the
 * title, avatar, secrecy flag, content and time to the base class. It stores the album, owner,
 * photo and counter values in fields. Callers read them back through the public final getters and
 * the public isFavorite and isPublic fields.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

public class AlbumCommentModel extends BaseCommentModel {
	private long albumId = 0;

	private long ownerId = 0;

	private String albumName = "";

	/**
	 * Set from the constructor's size argument rather than counted from photoUrls, so it holds
	 * whatever number the caller passed.
	 */
	private int photoCount = 0;

	/**
	 * Null until the constructor runs. The constructor stores the caller's array references as
	 * they are, so photoUrls, photoCaptions and photoIds share their contents with the caller, and
	 * each getter hands back that same array.
	 */
	private String[] photoUrls = null;

	private String[] photoCaptions = null;

	private String shareUrl = "";

	private long[] photoIds = null;

	private long createTime = 0;

	private String ownerName = "";

	private String ownerAvatar = "";

	private String ownerUrl = "";

	private long likeCount = 0;

	public boolean isFavorite;

	private long replyCount = 0;

	public boolean isPublic = true;

	public AlbumCommentModel(String title, String avatar, int state,
			Boolean isSecret, SpannableString content, int time, int type,
			String name, String[] urls, String[] captions, int size,
			long create, String owner, String ownerAvatar, String ownerUrl,
			long likeCount, long replyCount, long albumId, long ownerId,
			String shareUrl, long[] photoIds,boolean isFavorite, boolean isPublic) {
		super(title, avatar, 0, isSecret, content, time, 0);
		albumName = name;
		photoUrls = urls;
		photoCaptions = captions;
		photoCount = size;
		createTime = create;
		ownerName = owner;
		this.ownerAvatar = ownerAvatar;
		this.ownerUrl = ownerUrl;
		this.likeCount = likeCount;
		this.replyCount = replyCount;
		this.albumId = albumId;
		this.ownerId = ownerId;
		this.shareUrl = shareUrl;
		this.photoIds = photoIds;
		this.isFavorite = isFavorite;
		this.isPublic = isPublic;
	}

	private long getCreateTime() {
		return createTime;
	}

	private String getOwnerName() {
		return ownerName;
	}

	private String getOwnerAvatar() {
		return ownerAvatar;
	}

	private String getOwnerUrl() {
		return ownerUrl;
	}

	private long getLikeCount() {
		return likeCount;
	}

	private long getReplyCount() {
		return replyCount;
	}

	private boolean isFavoriteFlag() {
		return isFavorite;
	}

	public final String getAlbumName() {
		return albumName;
	}

	public final String[] getPhotoUrls() {
		return photoUrls;
	}

	public final String[] getPhotoCaptions() {
		return photoCaptions;
	}

	public final int getPhotoCount() {
		return photoCount;
	}

	public final long getAlbumId() {
		return albumId;
	}

	public final long getOwnerId() {
		return ownerId;
	}

	public final String getShareUrl() {
		return shareUrl;
	}

	public final long[] getPhotoIds() {
		return photoIds;
	}

}
