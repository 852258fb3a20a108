/*
 * Clicking the input box closes the emotion grid and restores the emoticon button icon.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

class ChatContentFragment$ChatEvent$8 implements View.OnClickListener {
	private ChatContentFragment$ChatEvent event;

	ChatContentFragment$ChatEvent$8(ChatContentFragment$ChatEvent chatEvent) {
		this.event = chatEvent;
	}

	public void onClick(View v) {
		event.fragment.hideEmotionGrid();
		event.fragment.resetEmoticonButton();
	}
}
