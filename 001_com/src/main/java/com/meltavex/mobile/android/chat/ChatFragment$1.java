/*
 * Handler owned by ChatFragment. A message with what 0 asks the session tab to reload its
 * sessions, and does nothing if that tab has not been created yet; other codes do nothing.
 */
package com.meltavex.mobile.android.chat;

import android.os.Handler;
import android.os.Message;

class ChatFragment$1 extends Handler {
    private final ChatFragment fragment;

    ChatFragment$1(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (this.fragment.sessionFragment != null) {
                    this.fragment.sessionFragment.reloadSessions();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
