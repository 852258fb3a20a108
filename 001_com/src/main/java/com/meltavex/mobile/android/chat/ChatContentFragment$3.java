/*
 * Reacts to size changes that AudioChatChangeByPadLayout reports. Shrinking hides the bottom bar
 * through a posted ChatContentFragment$10; restoring shows the input bar unless the emotion grid
 * is open.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$3 implements AudioChatChangeByPadLayout.OnSizeChangeCallBack {
	final ChatContentFragment fragment;

	ChatContentFragment$3(ChatContentFragment context) {
		this.fragment = context;
	}

	public final void onSizeReduced() {
		ChatContentFragment.mainHandler.post(new ChatContentFragment$10(fragment));
    }

	public final void onSizeRestored() {
		if (fragment.emotionGrid.getVisibility() != View.VISIBLE) {
			fragment.showInputBar();
		}
	}
}
