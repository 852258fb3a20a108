/*
 * Handler for the status messages from postStatus, with the loader type in what and the result in
 * arg1. It sets the loaded flags, rebinds the header once info is in, notifies the adapter when
 * the needed feed lists have arrived and schedules hiding the flipper view.
 */
package com.meltavex.mobile.android.places;

import android.os.Handler;
import android.os.Message;

class PoiFragment$13 extends Handler {
	final PoiFragment fragment;

	PoiFragment$13(PoiFragment poiFragment) {
		fragment = poiFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case PoiFragment.MSG_INFO_LOADED: {
			// poi info loaded
			if (msg.arg1 == PoiFragment.RESULT_OK) {
				PoiFragment.markInfoLoaded(fragment, true);
				PoiFragment.bindPoiInfo(fragment);
			}
			break;
		}
		case PoiFragment.MSG_FEED_LOADED: {
			// local feeds loaded
			PoiFragment.markFeedLoaded(fragment, true);
			if (msg.arg1 == PoiFragment.RESULT_OK && fragment.isInfoLoaded) {
				PoiFragment.bindPoiInfo(fragment);
			}
			break;
		}

		case PoiFragment.MSG_MORE_LOADED: {
			// nearby feeds loaded
			PoiFragment.markMoreFeedLoaded(fragment, true);
			if (msg.arg1 == PoiFragment.RESULT_OK && fragment.isInfoLoaded) {
				PoiFragment.bindPoiInfo(fragment);
			}
			break;
		}
		case PoiFragment.MSG_CALC_LOADED: {
			// distance calculated
			if (msg.arg1 == PoiFragment.RESULT_OK && fragment.isInfoLoaded) {
				PoiFragment.bindPoiInfo(fragment);
			}
			break;
		}
		default:
			break;
		}
		// A lbs page waits only for the nearby feeds; a poi page waits for both lists.
		if (!fragment.isPoi && fragment.isMoreFeedLoaded
				|| fragment.isMoreFeedLoaded && fragment.isFeedLoaded) {
			fragment.adapter.notifyDataSetChanged();
		}

		// Distance results never hide the flipper view; every other message does so 100 ms later.
		if (msg.what != PoiFragment.MSG_CALC_LOADED)
			fragment.uiHandler.postDelayed(new PoiFragment$13$1(this), 100);
		super.handleMessage(msg);
	}
}
