/*
 * Holds the message that a menu or confirm dialog acts on, together with the four dialog listeners
 * that read it. ChatListAdapter creates one Event per adapter and sets selectedMessage just before
 * showing each dialog.
 */
package com.meltavex.mobile.android.chat;

import android.content.DialogInterface;

public class ChatListAdapter$Event {
    public ChatMessageModel selectedMessage;
    public DialogInterface.OnClickListener deleteListener;
    public DialogInterface.OnClickListener cancelListener;
    public DialogInterface.OnClickListener menuListener;
    public DialogInterface.OnClickListener voiceMenuListener;
    final ChatListAdapter adapter;

    public ChatListAdapter$Event(ChatListAdapter chatListAdapter) {
        this.adapter = chatListAdapter;
        this.selectedMessage = null;
        // The listeners read selectedMessage when clicked, not when built. menuListener deletes or
        // closes, and voiceMenuListener copies, deletes or closes.
        this.deleteListener = new ChatListAdapter$Event$1(this);
        this.cancelListener = new ChatListAdapter$Event$2(this);
        this.menuListener = new ChatListAdapter$Event$3(this);
        this.voiceMenuListener = new ChatListAdapter$Event$4(this);
    }
}
