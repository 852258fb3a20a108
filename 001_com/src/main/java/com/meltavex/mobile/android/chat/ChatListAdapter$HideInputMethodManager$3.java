/*
 * Negative-button handler of the long-press copy dialog; onClick is empty, so choosing it only
 * closes the dialog.
 */
package com.meltavex.mobile.android.chat;

import android.content.DialogInterface;

class ChatListAdapter$HideInputMethodManager$3 implements DialogInterface.OnClickListener {
    private ChatListAdapter$HideInputMethodManager manager;

    ChatListAdapter$HideInputMethodManager$3(ChatListAdapter$HideInputMethodManager chatListAdapter$HideInputMethodManager) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
