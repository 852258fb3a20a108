package com.meltavex.mobile.android.friends;

import android.view.View;

/**
 * The row's toggle opens its quick actions: chat, call, SMS.
 */
class ContactAdapter$3 implements View.OnClickListener {
	private ContactAdapter adapter;
	private FriendItem item;

	ContactAdapter$3(ContactAdapter adapter, ContactAdapter$ViewHolder holder, FriendItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.showActionMenu(v, item);
	}
}
