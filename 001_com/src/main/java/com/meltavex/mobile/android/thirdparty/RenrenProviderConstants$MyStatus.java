/*
 * Constants for the my-status table in the app's content provider: content and notification URIs,
 * the MIME type for a set of rows, and ascending-id default order.
 */
package com.meltavex.mobile.android.thirdparty;

import android.net.Uri;
import android.provider.BaseColumns;

public interface RenrenProviderConstants$MyStatus extends BaseColumns,RenrenProviderConstants$MyStatusColumns{
	
	Uri CONTENT_URI = Uri.parse("content://com.meltavex.mobile.android.thirdparty.provider/my_status");

	Uri NOTIFICATION_URI = Uri.parse("content://com.meltavex.mobile.android.thirdparty.provider/my_status_notification");
	
	String CONTENT_TYPE = "vnd.android.cursor.dir/my_status";
	
	String DEFAULT_SORT_ORDER = "_id ASC";
	
}
