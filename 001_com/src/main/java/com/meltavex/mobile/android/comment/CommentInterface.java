/*
 * Contract between a comment screen and CommentAdapter: it supplies the context and list view and
 * accepts reply requests.
 */
package com.meltavex.mobile.android.comment;

import android.content.Context;
import android.widget.ListView;

public interface CommentInterface {
	public Context getContext();
	public void setRefreshing(boolean isRefreshing);
	public void reloadComments();
	public ListView getListView();
	public void replyTo(String userName, long userId, int status);
}
