/*
 * Click listener for the call quick action: it opens the dialer with a tel: URI built from the
 * friend's phone number, so the user still has to confirm the call.
 */
package com.meltavex.mobile.android.friends;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The quick action "call" dials the friend's phone number.
 */
class ContactAdapter$13 implements View.OnClickListener {
	private ContactAdapter adapter;
	private FriendItem item;

	ContactAdapter$13(ContactAdapter adapter, FriendItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		adapter.context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getPhoneNumber())));
	}
}
