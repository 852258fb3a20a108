/*
 * Click listener for a search result row: it opens the found friend's profile by uid and name. The
 * cast means the adapter's context must be a BaseActivity, or the click throws.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;

/**
 * A row of a friend found by search opens the profile.
 */
class ContactAdapter$9 implements View.OnClickListener {
	private ContactAdapter adapter;
	private FriendItem item;

	ContactAdapter$9(ContactAdapter adapter, FriendItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		ProfileContentFragment.openProfile((BaseActivity) adapter.context, item.getUid(), item.getName());
	}
}
