/*
 * Click listener that opens a chat with the captured friend. It makes the same openChatWith call
 * as the chat quick action: content, name, uid, false and the default source.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.sixin.SixinUtils;

/**
 * Opens the chat with the row's friend.
 */
class ContactAdapter$4 implements View.OnClickListener {
	private ContactAdapter adapter;
	private FriendItem item;

	ContactAdapter$4(ContactAdapter adapter, FriendItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.openChatWith(item.getContent(), item.getName(), item.getUid(), false, SixinUtils.DEFAULT_SOURCE);
	}
}
