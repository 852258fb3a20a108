/*
 * Posted by showInputBar, it forwards the show-bar step to the UI thread through runOnUiThread.
 */
package com.meltavex.mobile.android.chat;

class ChatContentFragment$12 implements Runnable {
	final ChatContentFragment fragment;

	ChatContentFragment$12(ChatContentFragment context) {
		this.fragment = context;
	}

	public void run() {
		fragment.activity.runOnUiThread(new ChatContentFragment$12$1(this));
    }
}
