/*
 * Click listener for a chat contact row: a tap calls the adapter's openChatWith with the friend's
 * content, name and uid, then false and the default source.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.sixin.SixinUtils;

/**
 * A chat contact row opens the chat with that friend.
 */
class ContactAdapter$6 implements View.OnClickListener {
	private ContactAdapter adapter;
	private FriendItem item;

	ContactAdapter$6(ContactAdapter adapter, FriendItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.openChatWith(item.getContent(), item.getName(), item.getUid(), false, SixinUtils.DEFAULT_SOURCE);
	}
}
