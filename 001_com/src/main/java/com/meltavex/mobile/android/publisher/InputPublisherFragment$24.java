/*
 * Broadcast receiver for an intent carrying an nf_id extra: it cancels every request held by the
 * shared HTTP provider and removes that notification. Without the extra (default -1) it does
 * nothing.
 */
package com.meltavex.mobile.android.publisher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.http.HttpProviderWrapper;

class InputPublisherFragment$24 extends BroadcastReceiver {
    private InputPublisherFragment fragment;


    InputPublisherFragment$24(InputPublisherFragment inputPublisherFragment) {
        this.fragment = inputPublisherFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int nfId = intent.getIntExtra("nf_id", -1);
        if (nfId != -1) {
            HttpProviderWrapper.getInstance().cancelAll();
            fragment.notificationManager.cancel(nfId);
        }
    }
}
