package com.meltavex.mobile.android.chat;

import android.view.View;

/**
 * Hides the fragment's bottom input bar; onSizeReduced and hideInputBar post it through
 * mainHandler.
 */
class ChatContentFragment$10 implements Runnable {
	final ChatContentFragment fragment;

	ChatContentFragment$10(ChatContentFragment context) {
		this.fragment = context;
	}

	public void run() {
		fragment.bottomBar.setVisibility(View.GONE);
	}
}
