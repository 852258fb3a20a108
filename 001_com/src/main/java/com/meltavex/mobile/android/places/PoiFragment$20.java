/*
 * Delayed reload posted by postDelayedLoad: it fetches the info by poi id and the local feeds in
 * one batch with a progress indicator; topPage was reset to 1 before posting, so page 1 is
 * requested.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

class PoiFragment$20 implements Runnable {
	private PoiFragment fragment;

	PoiFragment$20(PoiFragment poiFragment) {
		fragment = poiFragment;
	}

	@Override
	public void run() {
		INetRequest[] queue = new INetRequest[2];
		queue[0] = PoiFragment.requestPoiById(fragment, fragment.poiId,
				fragment.latitude, fragment.longitude, new JsonObject());
		queue[1] = PoiFragment.requestLocalFeeds(fragment, fragment.poiId, false, true);
		ServiceProvider.batchRun(queue);
	}
}
