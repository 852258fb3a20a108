package com.meltavex.mobile.android.chat;

/**
 * Restores the header title to the peer's userName and reapplies headerMode, undoing
 * ChatContentFragment$8.
 */
class ChatContentFragment$9 implements Runnable {
	private ChatContentFragment fragment;

	ChatContentFragment$9(ChatContentFragment chatContentFragment) {
		fragment = chatContentFragment;
	}

	public void run() {
		fragment.headerMode.title = fragment.userName;
		fragment.setFlipperMode(fragment.headerMode);
	}
}
