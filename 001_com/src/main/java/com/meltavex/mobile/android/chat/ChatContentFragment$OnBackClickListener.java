/*
 * Handles the back key on the chat root and the input box: it closes the emotion grid if it is
 * open, and otherwise finishes the activity.
 */
package com.meltavex.mobile.android.chat;

import android.view.KeyEvent;
import android.view.View;

public class ChatContentFragment$OnBackClickListener implements
		View.OnKeyListener {
	private ChatContentFragment fragment;

	public ChatContentFragment$OnBackClickListener(
			ChatContentFragment chatContentFragment) {
		this.fragment = chatContentFragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down of back is consumed; its key-up and all other keys return false.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			fragment.resetEmoticonButton();
			fragment.showInputBar();
			if (fragment.emotionGrid.getVisibility() == View.VISIBLE) {
				fragment.hideEmotionGrid();
			} else {
				fragment.activity.finish();
			}
			return true;
		}
		return false;
	}
}
