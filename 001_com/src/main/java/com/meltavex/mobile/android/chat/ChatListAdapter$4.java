/*
 * Runnable that scrollToBottom posts; it selects position messages.size(), which is one past the
 * last index.
 */
package com.meltavex.mobile.android.chat;

class ChatListAdapter$4 implements Runnable {
    private ChatListAdapter adapter;

    ChatListAdapter$4(ChatListAdapter chatListAdapter) {
        this.adapter = chatListAdapter;
    }

    @Override
    public void run() {
        this.adapter.listView.setSelection(this.adapter.messages.size());
    }
}
