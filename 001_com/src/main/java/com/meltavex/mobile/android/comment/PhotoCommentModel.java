/*
 * Comment model for a photo that extends BaseCommentModel with the photo's URLs, owner, title,
 * description, ids, times and like count. The constructor stores its arguments once and the
 * getters read them back; flagged is the only public field and can still be changed afterwards.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

public class PhotoCommentModel extends BaseCommentModel {

    /**
     * Public and writable after construction, unlike the other fields.
     */
    public boolean                   flagged;
	private String[] urls;
	private String[] bigUrls;
	private String[] thumbUrls;

	private String ownerName;
	private long ownerId;
	private String avatarUrl;
	
	private String photoTitle;
	private String photoDesc;
	private long photoId;
	private long albumId;
	
	private long createTime;
	private long updateTime;
	
	private long likeCount;
	private String photoUrl;
	
	/**
	 * Hands content, time, child flag, title and status to the base class and keeps the photo
	 * details in this class.
	 */
	public PhotoCommentModel(String mContent, String mTime, long updateTime,
			int type, Boolean hasChild, SpannableString mTitle, int status,
			int userId,
			String[] urls,
			String[] bigUrls,
			String[] thumbUrls,
			
			long likeCount,
			String photoUrl,
			
			String ownerName,
			long ownerId,
			String avatarUrl,
			
			String photoTitle,
			String photoDesc,
			long photoId,
			long albumId,
			
			long createTime,
			boolean flagged) {
		super(mContent, mTime, 0, hasChild, mTitle, status, 0);
		// The arrays are kept as passed, not copied, so later changes the caller makes to them
		// show through the getters.
		this.urls = urls;
		this.thumbUrls = thumbUrls;
		
		this.ownerName = ownerName;
		this.ownerId = ownerId;
		this.avatarUrl = avatarUrl;
		
		this.photoTitle = photoTitle;
		this.photoDesc = photoDesc;
		this.photoId = photoId;
		this.albumId = albumId;
		
		this.createTime = createTime;
		this.updateTime = updateTime;
		
		this.likeCount = likeCount;
		this.bigUrls = bigUrls;
        this.flagged = flagged;
	}

	public final String[] getUrls() {
		return urls;
	}

	public final String[] getBigUrls() {
		return bigUrls;
	}
	
	public final String[] getThumbUrls() {
		return thumbUrls;
	}

	public final String getOwnerName() {
		return ownerName;
	}

	public final long getOwnerId() {
		return ownerId;
	}

	public final String getAvatarUrl() {
		return avatarUrl;
	}

	public final String getPhotoTitle() {
		return photoTitle;
	}

	public final String getPhotoDesc() {
		return photoDesc;
	}

	public final long getPhotoId() {
		return photoId;
	}

	public final long getAlbumId() {
		return albumId;
	}

	public final long getCreateTime() {
		return createTime;
	}

	/**
	 * updateTime comes from the constructor's third argument, not from the later createTime
	 * argument.
	 */
	public final long getUpdateTime() {
		return updateTime;
	}

	public final long getLikeCount() {
		return likeCount;
	}
}
