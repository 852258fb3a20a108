package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.R;

/**
 * Toggles between the emotion grid and the soft keyboard when the emoticon button is clicked.
 */
class ChatContentFragment$ChatEvent$3 implements View.OnClickListener {
	private ChatContentFragment$ChatEvent event;

	ChatContentFragment$ChatEvent$3(ChatContentFragment$ChatEvent chatEvent) {
		this.event = chatEvent;
	}

	@Override
	public void onClick(View v) {
		event.fragment.emotionShowing = !event.fragment.emotionShowing;
		if (event.fragment.emotionShowing) {
			ChatUtil.hideSoftInput(event.fragment.inputEdit,
					event.fragment.inputMethodManager);
			event.fragment.emotionGrid.setVisibility(View.VISIBLE);
			// Waking the refresh thread starts its 150 ms redraw loop, which runs while
			// emotionShowing is true.
			event.fragment.notifyRefresh();
			// While the grid is open the button shows the voice icon; closing it restores the
			// emotion icon.
			event.fragment.emoticonButton
					.setImageResource(R.drawable.v5_0_1_chat_button_voice);
		} else {
			event.fragment.hideEmotionGrid();
			event.fragment.emoticonButton
					.setImageResource(R.drawable.v5_0_1_chat_input_emotion_button);
			ChatUtil.showSoftInput(event.fragment.inputEdit,
					event.fragment.inputMethodManager);
		}
		// The bottom bar is hidden on both paths.
		event.fragment.bottomBar.setVisibility(View.GONE);
	}
}
