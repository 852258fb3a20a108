package com.meltavex.mobile.android.chat;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

/**
 * Sends the typed text. It checks the network and the length gate, then adds the message to the
 * list and starts the network send, which also stores it with sendStatus 0.
 */
class ChatContentFragment$ChatEvent$6 implements View.OnClickListener {
	private ChatContentFragment$ChatEvent event;

	ChatContentFragment$ChatEvent$6(ChatContentFragment$ChatEvent chatEvent) {
		this.event = chatEvent;
	}

	public void onClick(View v) {
		if (!ChatUtil.isNetworkAvailable(event.fragment.activity)) {
			Methods.showToast(
					Variables.applicationContext.getResources().getString(
							R.string.no_net_tip), false);
			return;
		}
		// ChatContentFragment$ChatEvent$1 clears sendEnabled while the text exceeds 2000
		// characters.
		if (event.fragment.sendEnabled) {
			String chatContent = event.fragment.inputEdit.getText()
					.toString();
			if (chatContent != null && chatContent.trim().length() != 0) {
				// The sequence is bumped before use, so with the start value 1234567 the first
				// message gets 1234568.
				event.fragment.messageSeq++;
				event.fragment.inputEdit.setText("");
				ChatMessageModel sendMessage = null;
				sendMessage = new ChatMessageModel(chatContent, 1,
						System.currentTimeMillis(),
						null, event.fragment.userId,
						event.fragment.messageSeq,
						event.fragment.userName);
				// The append holds the chatAdapterMap lock, the same map in which
				// registerChatAdapter stores this adapter.
				synchronized (Variables.chatAdapterMap) {
					event.fragment.chatAdapter
							.appendMessage(sendMessage);
				}
				ChatContentFragment.sendTextMessage(sendMessage,
						event.fragment.chatAdapter, true);
				// Selecting the adapter's count scrolls to the new last message.
				event.fragment.chatListView
						.setSelection(event.fragment.chatAdapter
								.getCount());
			} else {
				Methods.showToast(
						Variables.applicationContext.getResources().getString(
								R.string.remark_edit_empty),
						false);
			}
		} else {
			Methods.showToast(
					Variables.applicationContext.getResources().getString(
							R.string.ChatContentFragment_java_10),
					false);
		}
	}
}
