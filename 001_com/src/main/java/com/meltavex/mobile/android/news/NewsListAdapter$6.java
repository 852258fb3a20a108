/*
 * Row click listener for item type 15. When the adapter's activity is a DesktopActivity, it opens
 * the stored user's profile with the extra argument 5. Whether or not a profile opened, it then
 * sends the row's notice through NewsListAdapter.sendNotice.
 */
package com.meltavex.mobile.android.news;

import android.os.Message;
import android.view.View;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.profile.ProfileContentFragment;

class NewsListAdapter$6 implements
		View.OnClickListener {
	private long userId;
    private String userName;
    private Message message;
    private NewsItem item;
    private NewsListAdapter adapter;

	NewsListAdapter$6(
			NewsListAdapter adapter, long userId, String userName, Message message, NewsItem item) {
		this.adapter = adapter;
		this.userId = userId;
		this.userName = userName;
		this.message = message;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		if (adapter.activity instanceof DesktopActivity)
			ProfileContentFragment.openProfile((DesktopActivity)this.adapter.activity, userId, userName, 5);
		NewsListAdapter.sendNotice(this.message, item);
	}
}
