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
		case 1: {
			// poi info loaded
			if (msg.arg1 == 1) {
				PoiFragment.markInfoLoaded(fragment, true);
				PoiFragment.bindPoiInfo(fragment);
			}
			break;
		}
		case 2: {
			// local feeds loaded
			PoiFragment.markFeedLoaded(fragment, true);
			if (msg.arg1 == 1 && fragment.isInfoLoaded) {
				PoiFragment.bindPoiInfo(fragment);
			}
			break;
		}

		case 3: {
			// nearby feeds loaded
			PoiFragment.markMoreFeedLoaded(fragment, true);
			if (msg.arg1 == 1 && fragment.isInfoLoaded) {
				PoiFragment.bindPoiInfo(fragment);
			}
			break;
		}
		case 4: {
			// distance calculated
			if (msg.arg1 == 1 && fragment.isInfoLoaded) {
				PoiFragment.bindPoiInfo(fragment);
			}
			break;
		}
		default:
			break;
		}
		if (!fragment.isPoi && fragment.isMoreFeedLoaded
				|| fragment.isMoreFeedLoaded && fragment.isFeedLoaded) {
			fragment.adapter.notifyDataSetChanged();
		}

		if (msg.what != 4)
			fragment.uiHandler.postDelayed(new PoiFragment$13$1(this), 100);
		super.handleMessage(msg);
	}
}
