/*
 * Immutable holder for a comment on a shared link: it passes the commenter's name, avatar, text
 * and uid to ShareCommentModel and keeps the link's URL, images, title, ID, time and source for
 * the link screen to read. Only isPrivate can change after construction.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

public class ShareLinkCommentModel extends ShareCommentModel {
	private String linkUrl;
	/**
	 * The constructor stores the caller's array and getLinkImages returns it as is, so both
	 * holders see any changes made to it.
	 */
	private String[] linkImages;
	private String linkTitle;
	private long linkId;
	private long linkTime;
	private String linkSource;
	private int linkType;
	
	/**
	 * Public and not final, so the screen can change it after construction, unlike the other link
	 * fields.
	 */
	public boolean isPrivate;

	public ShareLinkCommentModel(String name, String headUrl, int mediaType, Boolean brokenAvatar,
			SpannableString htmlText, int dayPosted, int id, String content, String uid, String linkUrl,
			String[] images, String linkTitle, long linkId, long time, String source, int type, boolean isPrivate) {
		super(name, headUrl, 0, brokenAvatar, htmlText, dayPosted, 0,content,uid);
		this.linkUrl = linkUrl;
		linkImages = images;
		this.linkTitle = linkTitle;
		this.linkId = linkId;
		this.linkTime = time;
		this.linkSource = source;
		linkType = 0;
		this.isPrivate = isPrivate;
	}

	public final String getLinkUrl() {
		return linkUrl;
	}

	public final String[] getLinkImages() {
		return linkImages;
	}

	public final String getLinkTitle() {
		return linkTitle;
	}

	public final long getLinkId() {
		return linkId;
	}

	public final long getLinkTime() {
		return linkTime;
	}

	public final String getLinkSource() {
		return linkSource;
	}

	public final int getLinkType() {
		return linkType;
	}
}
