/*
 * Handler that onTouch gives to the ResultReceiver. Its dispatchMessage only forwards to the base
 * Handler, so messages get normal handling.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Message;

class ChatListAdapter$HideInputMethodManager$1 extends Handler {
    private ChatListAdapter$HideInputMethodManager manager;

    ChatListAdapter$HideInputMethodManager$1(ChatListAdapter$HideInputMethodManager chatListAdapter$HideInputMethodManager) {
    }

    @Override
    public void dispatchMessage(Message message) {
        super.dispatchMessage(message);
    }
}
