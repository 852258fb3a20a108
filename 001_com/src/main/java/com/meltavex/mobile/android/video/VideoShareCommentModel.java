package com.meltavex.mobile.android.video;

import android.text.SpannableString;

import com.meltavex.mobile.android.comment.ShareCommentModel;

public class VideoShareCommentModel extends ShareCommentModel {

	/**
	 * 视频类型
	 */
	public int videoType;

	public String videoUrl;

	public String title;

	public String thumbUrl;

	public String webUrl;

	public long time;

	public long playCount;

	public long replyCount;

	public int shareType;

	public boolean pinned;

	private int level;

	public VideoShareCommentModel(String headUrl, String userName,
			int gender, Boolean isBaby, SpannableString contentText,
			int commentCount, int birthDayorGift, String commentText,
			String shareText, int videoType, String videoUrl, String title,
			String thumbUrl, String webUrl, int replyCount, long time,
			long playCount, long shareCount, int level, boolean pinned) {
		// The gender and birthDayorGift arguments are forwarded to the superclass.
		super(headUrl, userName, gender, isBaby, contentText, commentCount,
				birthDayorGift, commentText, shareText);
		this.videoType = videoType;
		this.videoUrl = videoUrl;
		this.title = title;
		this.thumbUrl = thumbUrl;
		this.webUrl = webUrl;
		this.time = time;
		this.playCount = playCount;
		// replyCount takes the shareCount argument, where callers pass the source owner's id that
		// launch sends as from_id. The replyCount and level arguments are not stored, and shareType
		// is always 1.
		this.replyCount = shareCount;
		this.shareType = 1;
		this.pinned = pinned;
	}
}
