package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.utils.CObserver;
import com.meltavex.mobile.android.chat.utils.CSubject;

/**
 * One side (received or sent) of a chat row. It observes the message it shows: state changes
 * redraw the voice button, play progress (4: full length, 5: seconds played) the voice time.
 */
public class ChatItemView extends LinearLayout implements CObserver {

	ChatMessageModel model;

	public ChatItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void onChanged() {
		AudioChatListButton voice = (AudioChatListButton) findViewById(R.id.new_chat_voice);
		if (model != null && voice != null) {
			voice.setState(model.state);
		}
	}

	public void onUpdate(int index, int newvalue) {
		if (index == 4 || index == 5) {
			TextView time = (TextView) findViewById(R.id.chat_voice_time);
			if (time != null) {
				time.setText("  " + newvalue + "\"");
			}
		}
		invalidate();
	}

	public void onProgress(int progress) {
		invalidate();
	}

	public void onSubjectChanged(CSubject subject) {
		onChanged();
	}
}
