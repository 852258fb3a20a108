/*
 * Constants for reaching the friends-info table through the app's content provider: content and
 * notification URIs, the MIME type for a set of rows, and the default order, which is ascending by
 * row id.
 */
package com.meltavex.mobile.android.thirdparty;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 时间轴朋友信息
 * 
 */
public interface RenrenProviderConstants$FriendsInfo extends BaseColumns,RenrenProviderConstants$FriendsInfoColumns{

	/**
	 * Interface fields are implicitly public static final anyway, so these modifiers change
	 * nothing.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.meltavex.mobile.android.thirdparty.provider/friends_info");
	
	public static final Uri NOTIFICATION_URI = Uri.parse("content://com.meltavex.mobile.android.thirdparty.provider/friends_info_notification");
	
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/friends_info";
	
	public static final String DEFAULT_SORT_ORDER = "_id ASC";
}
