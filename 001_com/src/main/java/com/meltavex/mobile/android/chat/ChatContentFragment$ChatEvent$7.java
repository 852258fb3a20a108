/*
 * Handles the load-more header click by prepending the next older page of history.
 */
package com.meltavex.mobile.android.chat;

import android.view.View;

import java.util.List;

class ChatContentFragment$ChatEvent$7 implements View.OnClickListener {
	private ChatContentFragment$ChatEvent event;

	ChatContentFragment$ChatEvent$7(ChatContentFragment$ChatEvent chatEvent) {
		this.event = chatEvent;
	}

	public void onClick(View v) {
		// The time of the first shown message is the cut-off for queryChatPage. That call clears
		// hasMoreHistory when fewer than 20 rows come back, so updateHeaderVisibility hides the
		// header after the last page; a null result changes nothing.
		long timeFlag = event.fragment.chatAdapter.getFirstItemTime();
        List<ChatMessageModel> chatHistoryList = event.fragment
                .queryChatPage(timeFlag);
        if (chatHistoryList != null) {
            final int historyCount = chatHistoryList.size();
            event.fragment.chatAdapter.prependHistory(chatHistoryList);
            event.fragment.updateHeaderVisibility();
            event.fragment.chatListView.setSelection(historyCount);
        }
	}
}
