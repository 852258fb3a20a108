/*
 * Makes the fragment's bottom input bar visible again; ChatContentFragment$12 queues it on the UI
 * thread.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$12$1 implements Runnable {
	private ChatContentFragment$12 owner;

	ChatContentFragment$12$1(ChatContentFragment$12 o) {
		this.owner = o;
	}

	public void run() {
		 owner.fragment.bottomBar.setVisibility(View.VISIBLE);
	}
}
