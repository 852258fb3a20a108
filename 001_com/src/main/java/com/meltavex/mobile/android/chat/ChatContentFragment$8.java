package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

/**
 * Switches the header title to the recording status text and reapplies headerMode;
 * setRecordingState(true) posts it. It changes the title of the same mode object that
 * getDefaultMode stored.
 */
class ChatContentFragment$8 implements Runnable {
	private ChatContentFragment fragment;

	ChatContentFragment$8(ChatContentFragment chatContentFragment) {
		fragment = chatContentFragment;
	}

	public void run() {
		fragment.headerMode.title = Variables.applicationContext.getResources().getString(
				R.string.room_chat_audiochat_mic_status_recording);
		fragment.setFlipperMode(fragment.headerMode);
	}
}
