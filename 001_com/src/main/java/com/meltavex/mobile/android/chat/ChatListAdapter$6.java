/*
 * Negative-button handler of the copy dialog; its onClick is empty, so a click only closes the
 * dialog.
 */
package com.meltavex.mobile.android.chat;

import android.content.DialogInterface;

class ChatListAdapter$6 implements DialogInterface.OnClickListener {
    private ChatListAdapter adapter;

    ChatListAdapter$6(ChatListAdapter chatListAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
