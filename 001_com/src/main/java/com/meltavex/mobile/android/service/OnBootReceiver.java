/*
 * Starts the news push service whenever this receiver gets a broadcast, without reading the
 * intent.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.news.NewsPushService;

public class OnBootReceiver extends BroadcastReceiver {

    private static final String TAG = "OnBootReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        // startService delivers a new start to a service that is already running rather than
        // creating a second one.
        Intent serviceIntent = new Intent(context, NewsPushService.class);
        context.startService(serviceIntent);
    }
}
