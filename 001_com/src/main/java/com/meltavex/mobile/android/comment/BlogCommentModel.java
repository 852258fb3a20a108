/*
 * Comment-list model for one blog entry. The constructor passes the shared fields to
 * BaseCommentModel and stores the blog id, title, author, time, view count and kind flag. Only
 * getAuthorName is public among the getters; the other values, except authorId, are public fields.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

@SuppressWarnings({ "unchecked", "unused" })
/**
 * 博客回复列表的model
 * 
 */
public class BlogCommentModel extends BaseCommentModel {

	private static int lastId = 0;
	// The four kind constants run from 1 to 4 and are the values blogFlag is set against. Because
	// they are non-final, they can be reassigned at runtime.
	public static int TYPE_TEXT = 1;
	public static int TYPE_PHOTO = 2;
	public static int TYPE_SHARE = 3;
	public static int TYPE_ALBUM = 4;

	public String blogId = "";
	private String authorName = "";

	private long authorId = 0;
	public String blogTitle = "";
	public long blogTime = 0;
	public long viewCount = 0;
	public int blogFlag = TYPE_TEXT;

	public BlogCommentModel(String title, String avatar, int state,
			Boolean isSecret, SpannableString content, int time, int type,
			String blogId, String blogTiltle, long authorId, String authorName,
			long blogTime, long viewCount, int blogFlag) {
		super(title, avatar, 0, isSecret, content, time, 0);
		this.blogId = blogId;
		this.blogTitle = blogTiltle;
		this.authorId = authorId;
		this.authorName = authorName;
		this.blogTime = blogTime;
		this.viewCount = viewCount;
		this.blogFlag = blogFlag;
	}

	private String getBlogId() {
		return blogId;
	}

	private String getBlogTitle() {
		return blogTitle;
	}

	private long getAuthorId() {
		return authorId;
	}

	private long getBlogTime() {
		return blogTime;
	}

	private long getViewCount() {
		return viewCount;
	}

	private int getBlogFlag() {
		return blogFlag;
	}

	public final String getAuthorName() {
		return authorName;
	}

}
