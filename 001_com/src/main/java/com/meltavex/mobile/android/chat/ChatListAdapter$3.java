/*
 * Runnable that addMessageAndSave posts to scroll the list to its end and then refresh it.
 */
package com.meltavex.mobile.android.chat;

class ChatListAdapter$3 implements Runnable {
    private ChatListAdapter adapter;

    ChatListAdapter$3(ChatListAdapter chatListAdapter) {
        this.adapter = chatListAdapter;
    }

    @Override
    public void run() {
        // scrollToBottom only posts the selection change, so it takes effect after
        // notifyDataSetChanged below has run.
        this.adapter.scrollToBottom();
        this.adapter.notifyDataSetChanged();
    }
}
