/*
 * Positive-button handler of the confirm dialog; it passes the shared Event's selectedMessage to
 * resendMessage.
 */
package com.meltavex.mobile.android.chat;

import android.content.DialogInterface;

class ChatListAdapter$Event$1 implements DialogInterface.OnClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$1(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        ChatListAdapter chatListAdapter = this.event.adapter;
        // selectedMessage is read at click time, so this acts on the message that the most recent
        // show call stored.
        chatListAdapter.resendMessage(this.event.selectedMessage);
    }
}
