package com.meltavex.mobile.android.friends;

import android.view.View;

/**
 * Sends a friend request to the row's user; the row then shows the request as sent.
 */
class ContactAdapter$5 implements View.OnClickListener {
	private ContactAdapter adapter;
	private FriendItem item;

	ContactAdapter$5(ContactAdapter adapter, FriendItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		((AllFriendsContentFragment) adapter.listLayout.fragment).inviteFriend(item);
		adapter.invitedIds.add(item.getUid());
		adapter.refresh();
	}
}
