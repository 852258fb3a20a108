package com.meltavex.mobile.android.newsfeed.item;

import com.meltavex.mobile.android.newsfeed.NewsfeedItem;

/**
 * A page's shared blog: shown, opened and commented like a user's one.
 */
public class NewsfeedPageShareBlog extends NewsfeedUserShareBlog {
	public NewsfeedPageShareBlog(NewsfeedItem item) {
		super(item);
	}
}
