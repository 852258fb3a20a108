/*
 * Binds the text variant of a chat row: it shows the text button, hides the voice container, sets
 * the text and attaches the long-press listener.
 */
package com.meltavex.mobile.android.chat.utils;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;

public class ChatItemFacade_Text extends ChatItemFacade {

	@Override
	public final void bindContent(final View view,
			final ChatMessageModel model, final ChatListAdapter adapter) {
		Button text = (Button) view.findViewById(R.id.chat_list_item_text);

		text.setVisibility(View.VISIBLE);

		view.findViewById(R.id.chat_voice_content).setVisibility(View.GONE);

		// Emotion spans are applied when EmotionTools returns a builder; otherwise the plain text
		// is used. A null message leaves whatever text a recycled button already had.
		if (model.message != null) {
			SpannableStringBuilder sb = EmotionTools
					.spanEmotionsInRange(model.message);
			if (sb != null) {
				text.setText(sb);
			} else {
				text.setText(model.message);
			}
		}

		text.setOnLongClickListener(new ChatItemFacade_Text$OnTextLongClickImpl(this, adapter, model));
	}

}
