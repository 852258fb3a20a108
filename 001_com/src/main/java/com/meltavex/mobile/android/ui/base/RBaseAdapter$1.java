/*
 * Click listener that opens the profile for the user id and name it was given.
 */
package com.meltavex.mobile.android.ui.base;

import android.view.View;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.profile.ProfileContentFragment;

public class RBaseAdapter$1 implements View.OnClickListener {
	private long userId;
	private String userName;
	private RBaseAdapter adapter;

	public RBaseAdapter$1(RBaseAdapter adapter, long userId, String userName) {
		this.adapter = adapter;
		this.userId = userId;
		this.userName = userName;
	}

	@Override
	public void onClick(View view) {
		// Only a DesktopActivity can host the profile fragment, so clicks inside any other
		// activity do nothing.
		if (adapter.activity instanceof DesktopActivity) {
			ProfileContentFragment.openProfile((DesktopActivity) adapter.activity,
					userId, userName);
		}
	}
}
