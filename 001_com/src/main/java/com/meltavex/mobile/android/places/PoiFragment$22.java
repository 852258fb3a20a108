/*
 * Receiver for the photo-upload broadcast registered in onCreate; a missing 'from' extra counts as
 * 1, and 1 triggers a delayed reload.
 */
package com.meltavex.mobile.android.places;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PoiFragment$22 extends BroadcastReceiver {
	private PoiFragment fragment;

	PoiFragment$22(PoiFragment poiFragment) {
		fragment = poiFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent != null && intent.getIntExtra("from", 1) == 1) {
			PoiFragment.postDelayedLoad(fragment);
		}
	}
}
