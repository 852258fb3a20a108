package com.meltavex.mobile.android.chat;

import android.content.DialogInterface;

class ChatListAdapter$Event$3 implements DialogInterface.OnClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$3(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    /**
     * The index comes from the voice menu items. 0 deletes the selected message, 1 closes the
     * dialog, and any other index does nothing.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                this.event.adapter.deleteMessage(this.event.selectedMessage);
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
