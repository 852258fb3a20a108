package com.meltavex.mobile.android.chat;

import android.view.View;

/**
 * When the input box gains focus, closes the emotion grid and resets the emoticon icon; when it
 * loses focus, clears the view's focus.
 */
class ChatContentFragment$ChatEvent$5 implements View.OnFocusChangeListener {
	private ChatContentFragment$ChatEvent event;

	ChatContentFragment$ChatEvent$5(ChatContentFragment$ChatEvent chatEvent) {
		this.event = chatEvent;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			if (event.fragment.emotionGrid.getVisibility() == View.VISIBLE) {
				event.fragment.hideEmotionGrid();
			}
			event.fragment.resetEmoticonButton();
		} else {
			v.clearFocus();
		}
	}
}
