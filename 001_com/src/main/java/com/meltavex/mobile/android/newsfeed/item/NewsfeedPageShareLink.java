package com.meltavex.mobile.android.newsfeed.item;

import com.meltavex.mobile.android.newsfeed.NewsfeedItem;

/**
 * A page's shared link: shown, opened and commented like a user's one.
 */
public class NewsfeedPageShareLink extends NewsfeedUserShareLink {
	public NewsfeedPageShareLink(NewsfeedItem item) {
		super(item);
	}
}
