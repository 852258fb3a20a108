/*
 * Negative-button handler of the confirm dialog; it only dismisses the dialog and keeps no
 * reference to the Event it is given.
 */
package com.meltavex.mobile.android.chat;

import android.content.DialogInterface;

class ChatListAdapter$Event$2 implements DialogInterface.OnClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$2(ChatListAdapter$Event chatListAdapter$Event) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
