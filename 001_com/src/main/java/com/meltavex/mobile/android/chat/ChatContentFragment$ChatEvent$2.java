package com.meltavex.mobile.android.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the chat list closes the keyboard and the emotion grid and brings back the input bar.
 */
class ChatContentFragment$ChatEvent$2 implements View.OnTouchListener {
	private ChatContentFragment$ChatEvent event;

	ChatContentFragment$ChatEvent$2(ChatContentFragment$ChatEvent chatEvent) {
		this.event = chatEvent;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event2) {
		ChatUtil.hideSoftInput(event.fragment.inputEdit,
				event.fragment.inputMethodManager);
		event.fragment.resetEmoticonButton();
		event.fragment.hideEmotionGrid();
		event.fragment.showInputBar();
		// Returning false leaves the touch to the list, so scrolling still works.
		return false;
	}
}
