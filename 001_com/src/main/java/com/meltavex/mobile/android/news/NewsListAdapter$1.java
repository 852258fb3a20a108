/*
 * Avatar click listener: opens the profile for the stored user id and name only when the adapter's
 * activity is a DesktopActivity; otherwise the click does nothing. Unlike the row listeners, it
 * sends no notice.
 */
package com.meltavex.mobile.android.news;

import android.view.View;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.profile.ProfileContentFragment;

class NewsListAdapter$1 implements View.OnClickListener {
    private long userId;
    private String userName;
    private NewsListAdapter adapter;

	NewsListAdapter$1(NewsListAdapter adapter, long userId, String userName) {
		this.adapter = adapter;
		this.userId = userId;
		this.userName = userName;
	}

	@Override
	public void onClick(View v) {
		if (adapter.activity instanceof DesktopActivity) {
            ProfileContentFragment.openProfile((DesktopActivity) adapter.activity, userId, userName);
        }
	}
}
