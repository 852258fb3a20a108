package com.meltavex.mobile.android.chat;

import android.text.Editable;
import android.text.TextWatcher;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

/**
 * Watches the chat input and gates sending on the text's length.
 */
class ChatContentFragment$ChatEvent$1 implements TextWatcher {
	private ChatContentFragment$ChatEvent event;

	ChatContentFragment$ChatEvent$1(ChatContentFragment$ChatEvent event) {
		this.event = event;
	}

	public void afterTextChanged(Editable editable) {

	}

	public void beforeTextChanged(CharSequence charSequence, int start,
			int count, int after) {

	}

	public void onTextChanged(CharSequence charSequence, int start, int before,
			int count) {
		// More than 2000 characters shows an overflow toast on each change and clears sendEnabled,
		// which the send button checks. For example, 2001 characters disables sending, and
		// deleting back to 2000 enables it again.
		if (charSequence.length() > 2000) {
			Methods.showToast(Variables.applicationContext.getResources().getString(
					R.string.send_new_status_activity_char_overflow),
					false);
			event.fragment.sendEnabled = false;
		} else {
			event.fragment.sendEnabled = true;
		}
	}
}
