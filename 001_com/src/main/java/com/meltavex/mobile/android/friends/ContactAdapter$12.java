/*
 * Click listener for the chat quick action: it opens a chat with the captured friend, passing the
 * friend's content, name and uid, then false and the default source.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.sixin.SixinUtils;

/**
 * The quick action "chat" opens the chat with the friend.
 */
class ContactAdapter$12 implements View.OnClickListener {
	private ContactAdapter adapter;
	private FriendItem item;

	ContactAdapter$12(ContactAdapter adapter, FriendItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.openChatWith(item.getContent(), item.getName(), item.getUid(), false, SixinUtils.DEFAULT_SOURCE);
	}
}
