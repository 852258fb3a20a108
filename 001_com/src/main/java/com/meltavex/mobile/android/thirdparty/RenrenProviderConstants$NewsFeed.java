/*
 * Constants for the news-feed table in the app's content provider: content and notification URIs,
 * the MIME type for a set of rows, and ascending-id default order.
 */
package com.meltavex.mobile.android.thirdparty;

import android.net.Uri;
import android.provider.BaseColumns;

public interface RenrenProviderConstants$NewsFeed extends BaseColumns, RenrenProviderConstants$NewsFeedColumns{
	
	Uri CONTENT_URI = Uri.parse("content://com.meltavex.mobile.android.thirdparty.provider/news_feed");
	
	Uri NOTIFICATION_URI = Uri.parse("content://com.meltavex.mobile.android.thirdparty.provider/news_feed_notification");
	
	String CONTENT_TYPE = "vnd.android.cursor.dir/newsfeed";
	
	String DEFAULT_SORT_ORDER = "_id ASC";
	
}
