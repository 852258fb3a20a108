/*
 * Binds the voice variant of a chat row. It hides the text button, shows the voice container, sets
 * the new-message flag from showFlag and writes the duration label. It also passes the model state
 * to the voice button and wires the tap-to-play and long-press menu listeners.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.View;
import android.widget.Button;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.AudioChatListButton;
import com.meltavex.mobile.android.chat.AudioChatTimeTextView;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;

/**
 * 
 * 所有声音显示均在此。
 */
public class ChatItemFacade_Voice extends ChatItemFacade {

	@Override
	final protected void bindContent(final View view,
			final ChatMessageModel model, final ChatListAdapter adapter) {

		View vContent = view.findViewById(R.id.chat_voice_content);

		Button text = (Button) view.findViewById(R.id.chat_list_item_text);
		View newNotify = view.findViewById(R.id.chat_list_item_new_flag);
		text.setVisibility(View.GONE);
		vContent.setVisibility(View.VISIBLE);

		if (newNotify != null) {
			if (!model.showFlag) {
				newNotify.setVisibility(View.GONE);
			} else {
				newNotify.setVisibility(View.VISIBLE);
			}

		}

		AudioChatListButton voice = (AudioChatListButton) vContent
				.findViewById(R.id.new_chat_voice);

		AudioChatTimeTextView voiceTime = (AudioChatTimeTextView) vContent
				.findViewById(R.id.chat_voice_time);
		// The idle case is no playback start time and a state other than 2, and it shows the
		// stored duration. In every other case the label counts the seconds since playStartTime.
		if (model.playStartTime == 0 && model.state != 2) {
			int range = model.voiceTime;
			if (range >= 10) {
				voiceTime.setText("  " + range + "\"");
			} else {
				voiceTime.setText("  " + range + "\"");
			}
		} else {
			long curr = System.currentTimeMillis();
			// Integer division truncates: a start 12500 ms ago shows 12, and 9999 ms shows 9 with
			// two leading spaces.
			int time = (int) ((curr - model.playStartTime) / 1000);

			if (time < 10) {
				voiceTime.setText("  " + time + "\"");
			} else {
				voiceTime.setText(time + "\"");
			}
		}

		voice.setState(model.state);

		vContent.setOnClickListener(new ChatItemFacade_Voice$PlayVoiceOnclick(this, model, adapter));
		vContent.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				adapter.showTextMenu(model);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
	}

	private static int getDefaultValue() {
		return 0;
	}

}
