package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

class ChatListAdapter$Event$4 implements DialogInterface.OnClickListener {
    private ChatListAdapter$Event event;

    ChatListAdapter$Event$4(ChatListAdapter$Event chatListAdapter$Event) {
        this.event = chatListAdapter$Event;
    }

    /**
     * The index comes from the text menu items, in resource array order. 0 copies the selected
     * message's content to the clipboard, 1 deletes the message, and 2 closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        switch (i) {
            case 0:
                Object systemService = this.event.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipboardManager clipboardManager = (ClipboardManager) systemService;
                clipboardManager.setText(this.event.selectedMessage.message);
                return;
            case 1:
                this.event.adapter.deleteMessage(this.event.selectedMessage);
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
