/*
 * Runnable that scrollToTop posts; it moves the chat list's selection to the first row.
 */
package com.meltavex.mobile.android.chat;

class ChatListAdapter$5 implements Runnable {
    private ChatListAdapter adapter;

    ChatListAdapter$5(ChatListAdapter chatListAdapter) {
        this.adapter = chatListAdapter;
    }

    @Override
    public void run() {
        this.adapter.listView.setSelection(0);
    }
}
