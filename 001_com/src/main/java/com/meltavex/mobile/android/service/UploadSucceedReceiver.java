/*
 * Resets the shared upload success counter to zero whenever its broadcast arrives.
 */
package com.meltavex.mobile.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.utils.Variables;

public class UploadSucceedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The reset happens under uploadLock, so it cannot interleave with other work on the
        // counters that holds the same lock.
        synchronized (Variables.uploadLock) {
            Variables.uploadSucceedCount = 0;
        }
    }
}
