/*
 * Long-pressing the input box while the emotion grid is open closes the grid and brings back the
 * keyboard.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.R;

class ChatContentFragment$ChatEvent$9 implements View.OnLongClickListener {
	private ChatContentFragment$ChatEvent event;

	ChatContentFragment$ChatEvent$9(ChatContentFragment$ChatEvent chatEvent) {
		this.event = chatEvent;
	}

	public boolean onLongClick(View v) {
		if (event.fragment.emotionShowing) {
			event.fragment.hideEmotionGrid();
			event.fragment.emoticonButton
					.setImageResource(R.drawable.v5_0_1_chat_input_emotion_button);
			event.fragment.emotionShowing = false;
			ChatUtil.showSoftInput(event.fragment.inputEdit,
					event.fragment.inputMethodManager);
		}
		// Returning false lets the box's normal long-press handling still run.
		return false;
	}
}
