package com.meltavex.mobile.android.chat;

/**
 * Timeout posted by setRecordingState(true); after 30 s without a new speaking signal, it restores
 * the normal header.
 */
class ChatContentFragment$7 implements Runnable {
	private ChatContentFragment fragment;

	ChatContentFragment$7(ChatContentFragment chatContentFragment) {
		fragment = chatContentFragment;
	}

	public void run() {
		fragment.setRecordingState(false);
	}
}
