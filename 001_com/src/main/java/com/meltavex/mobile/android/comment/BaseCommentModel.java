package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

/**
 * What every comment screen shows above its comments: who posted the item, their head image and
 * when (a ready-made time label), with the item's comment count.
 */
public class BaseCommentModel {
	public String headUrl;
	public String userName;
	public int gender;
	public Boolean isBaby;
	public SpannableString time;
	public int commentCount;
	public int userId;

	public BaseCommentModel(String headUrl, String userName, int gender, Boolean isBaby,
			SpannableString time, int commentCount, int userId) {
		this.headUrl = headUrl;
		this.userName = userName;
		this.gender = gender;
		this.isBaby = isBaby;
		this.time = time;
		this.commentCount = commentCount;
		this.userId = userId;
	}
}
