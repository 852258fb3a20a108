/*
 * Holds one link found in a title: its url and its start and end offsets.
 */
package com.meltavex.mobile.android.newsfeed.item;

class NewsfeedUserStatusUpdate$Offset {
	private NewsfeedUserStatusUpdate update;

	int end;

	String url;

	int start;

	NewsfeedUserStatusUpdate$Offset(NewsfeedUserStatusUpdate statusupdate) {
		super();
	}
}
