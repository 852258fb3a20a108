/*
 * Positive-button handler of the long-press copy dialog; it copies the text of the long-pressed
 * view to the clipboard.
 */
package com.meltavex.mobile.android.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;

class ChatListAdapter$HideInputMethodManager$4 implements DialogInterface.OnClickListener {
    private View view;
    private ChatListAdapter$HideInputMethodManager manager;

    ChatListAdapter$HideInputMethodManager$4(ChatListAdapter$HideInputMethodManager chatListAdapter$HideInputMethodManager, View view) {
        this.manager = chatListAdapter$HideInputMethodManager;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The clipboard service comes from the adapter's context at click time, so this needs
        // destroy not to have cleared that context yet.
        ClipboardManager clipboardManager = (ClipboardManager) this.manager.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only a Button's text is copied. For any other view type the click copies nothing and
        // just closes the dialog.
        if (this.view instanceof Button) {
            clipboardManager.setText(((Button) this.view).getText());
        }
    }
}
