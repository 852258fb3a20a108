/*
 * Turns each broadcast into a ChatFragment handler message, so the reload runs through the
 * handler. The message is what 0 when the int extra "type" is 0 or absent, otherwise what 1.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatFragment$2 extends BroadcastReceiver {
    private final ChatFragment fragment;

    ChatFragment$2(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getIntExtra("type", 0) == 0) {
            this.fragment.handler.sendEmptyMessage(0);
        } else {
            this.fragment.handler.sendEmptyMessage(1);
        }
    }
}
