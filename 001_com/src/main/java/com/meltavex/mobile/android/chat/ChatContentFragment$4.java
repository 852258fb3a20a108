/*
 * Negative-button handler for the clear-history dialog; it does nothing, so the dialog simply
 * closes.
 */
package com.meltavex.mobile.android.chat;

import android.content.DialogInterface;

class ChatContentFragment$4 implements DialogInterface.OnClickListener {
	private ChatContentFragment fragment;

	ChatContentFragment$4(ChatContentFragment chatContentFragment) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
