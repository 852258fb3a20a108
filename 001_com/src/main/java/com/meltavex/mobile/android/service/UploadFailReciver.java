/*
 * Resets the shared upload failure counter to zero whenever its broadcast arrives.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.Variables;

public class UploadFailReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Holding uploadLock means any code that touches the counters under this same lock sees
        // either the old value or zero, never a partial update.
        synchronized (Variables.uploadLock) {
            Variables.uploadFailCount = 0;
        }
    }
}
