/*
 * Positive-button handler of the dialog built in showCopyDialog; it puts the text captured at
 * construction onto the clipboard.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;

class ChatListAdapter$7 implements DialogInterface.OnClickListener {
    private String text;
    private ChatListAdapter adapter;

    ChatListAdapter$7(ChatListAdapter chatListAdapter, String str) {
        this.adapter = chatListAdapter;
        this.text = str;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The adapter's context is read when the button is clicked, so destroy, which sets context
        // to null, must not have run before that.
        Object systemService = this.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ((ClipboardManager) systemService).setText(this.text);
    }
}
