/*
 * Comment model for a shared blog post that adds the title, URL, type, times, view count and like
 * count to ShareCommentModel's share title and content.
 */
package com.meltavex.mobile.android.comment;

import android.text.SpannableString;

public class ShareBlogCommentModel extends ShareCommentModel {
	
	/**
	 * Numeric type codes 1 to 4, declared public and static but not final.
	 */
	public static int TYPE_ONE = 1;
	public static int TYPE_TWO = 2;
	public static int TYPE_THREE = 3;
	public static int TYPE_FOUR = 4;

	private static int initialState = 0;
	private static int defaultState = 1;
	private static int pendingState = 0;
	
    /**
     * Most blog fields are public and read directly. The getters are private and serve only this
     * class, so blogType is reachable only through getBlogType.
     */
    public  String       blogTitle;
    public  String       blogUrl;
    private int          blogType;
    public  long         createTime;
    public  long         viewCount;
    public  long         updateTime;
    public  int       likeCount;
    public int privacy;

    public ShareBlogCommentModel(String mContent, String mTime,
    		int type, Boolean hasChild, SpannableString mTitle, int status,
    		int userId,
    		String shareTitle,
    		String shareContent,
    		long createTime,
    		String blogTitle,
    		String blogUrl,
    		long viewCount,
    		long updateTime,
    		int blogType,
    		int likeCount)
    {
        // The base class takes content, time, child flag, title, status and share text; the blog
        // details are then stored here.
        super(mContent, mTime, 0, hasChild, mTitle, status, 0,shareTitle,shareContent);
        this.blogTitle = blogTitle;
        this.blogUrl   = blogUrl;
        this.blogType  = blogType;

        this.createTime = createTime;
        this.viewCount = viewCount;
        this.updateTime = updateTime;
        this.likeCount = likeCount;
    }
	private String getBlogTitle() {
		return blogTitle;
	}
	private String getBlogUrl() {
		return blogUrl;
	}
	private int getBlogType() {
		return blogType;
	}
	private long getViewCount() {
		return viewCount;
	}
	private long getCreateTime() {
		return createTime;
	}
    
}
