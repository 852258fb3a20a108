/*
 * Opens a chat with the bound FriendItem through ContactAdapter.openChatWith when the row's chat
 * button is clicked, passing the item's content as head-image URL and SixinUtils.classMate.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

import com.meltavex.mobile.android.sixin.SixinUtils;

class ContactAdapter$10 implements View.OnClickListener {

	private FriendItem item;
	private ContactAdapter adapter;

	ContactAdapter$10(ContactAdapter adapter, FriendItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {

		adapter.openChatWith(item.getContent(),
				item.getName(), item.getUid(), item
						.isContact(), SixinUtils.classMate);
	}
}
