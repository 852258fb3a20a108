package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

/**
 * A shared item's comment model: the base fields plus the sharer's words and where it came from.
 */
public class ShareCommentModel extends BaseCommentModel {
	public String forwardComment;
	public String fromName;

	public ShareCommentModel(String headUrl, String userName, int gender, Boolean isBaby,
			SpannableString time, int commentCount, int userId, String forwardComment, String fromName) {
		super(headUrl, userName, gender, isBaby, time, commentCount, userId);
		this.forwardComment = forwardComment;
		this.fromName = fromName;
	}
}
