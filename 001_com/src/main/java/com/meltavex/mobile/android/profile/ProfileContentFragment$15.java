/*
 * Broadcast receiver whose constructor stores nothing and whose onReceive returns without reading
 * the intent or changing any state.
 */
package com.meltavex.mobile.android.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ProfileContentFragment$15 extends BroadcastReceiver
{
    private ProfileContentFragment fragment;
    
    ProfileContentFragment$15(final ProfileContentFragment fragment) {
    }
    
    @Override
	public void onReceive(final Context context, final Intent intent) {
    }
}
