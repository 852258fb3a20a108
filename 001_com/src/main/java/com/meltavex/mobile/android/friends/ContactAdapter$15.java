package com.meltavex.mobile.android.friends;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the adapter's list when a message arrives.
 */
class ContactAdapter$15 extends Handler {
	private ContactAdapter adapter;

	ContactAdapter$15(ContactAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		adapter.refresh();
	}
}
