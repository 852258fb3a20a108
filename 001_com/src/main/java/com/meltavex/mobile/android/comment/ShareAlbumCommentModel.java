/*
 * Comment model for a shared album that adds the album title, photo and cover URLs, counts and
 * times to ShareCommentModel's share title and content.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

public class ShareAlbumCommentModel extends ShareCommentModel {

    /**
     * Public and writable after construction.
     */
    public boolean                flagged;
    private String albumTitle;
    private String[] photoUrls;
    private String[] coverUrls;
    private int photoCount;
    private long createTime;
    private long viewCount;
    private long commentCount;
    private long shareCount;
    /**
     * Kept apart from the status given to the base class: it is filled from the status2 argument
     * and is what getStatus in this class returns.
     */
    private int status;
	public ShareAlbumCommentModel(String mContent, String mTime,
			int type, Boolean hasChild, SpannableString mTitle, int status,
			int userId,
			String shareTitle,
			String shareContent,
			
			String albumTitle,
			String[] photoUrls,
			String[] coverUrls,
			int photoCount,
			long createTime,
			long viewCount,
			long commentCount,
			long shareCount,
			int status2,
			boolean flagged) {
		super(mContent, mTime, 0, hasChild, mTitle, status, 0,shareTitle,shareContent);
		this.albumTitle = albumTitle;
		// Arrays are stored by reference, so later changes by the caller show through
		// getPhotoUrls.
		this.photoUrls = photoUrls;
		this.coverUrls = coverUrls;
		this.photoCount = 0;
		this.createTime = createTime;
		this.viewCount = viewCount;
		this.commentCount = commentCount;
		this.shareCount = shareCount;
		this.status = status2;
        this.flagged = flagged;
	}
	public final String getAlbumTitle() {
		return albumTitle;
	}
	public final String[] getPhotoUrls() {
		return photoUrls;
	}
	private String[] getCoverUrls() {
		return coverUrls;
	}
	private int getPhotoCount() {
		return photoCount;
	}
	public final long getCreateTime() {
		return createTime;
	}
	public final long getViewCount() {
		return viewCount;
	}
	public final long getCommentCount() {
		return commentCount;
	}
	public final long getShareCount() {
		return shareCount;
	}
	public final int getStatus() {
		return status;
	}
    
}
