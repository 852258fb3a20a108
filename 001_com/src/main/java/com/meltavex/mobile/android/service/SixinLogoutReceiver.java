/*
 * Restarts the message-polling thread when a logout broadcast names the user currently signed in
 * and that thread is not already running.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.chat.EnquireMessageThread;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.utils.Variables;

public class SixinLogoutReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without user_id yields 0, which matches only when Variables.userId is also
        // 0.
        long longExtra = intent.getLongExtra("user_id", 0);
        if (Variables.userId == longExtra && !EnquireMessageThread.running) {
            NewsPushService.startEnquireThread(context);
        }
    }
}
