/*
 * Location listener for a poi page: on success it stores the fix on the fragment, then requests
 * the distance calculation, passing shouldRequestRemote as the progress flag; the other callbacks
 * do nothing.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

class PoiFragment$5 implements BaseLocationImpl.LocateStatusListener {
	private PoiFragment fragment;

	PoiFragment$5(PoiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLocateStart() {

	}

	@Override
	public final void onLocateSuccess(long latitude, long longitude,
			JsonObject extraObj, int locType, boolean shouldRequestRemote,
			boolean shouldStoreLocal) {
		fragment.setLocationData(latitude, longitude, extraObj, locType,
				shouldStoreLocal);
		PoiFragment.requestCalculateResult(fragment, shouldRequestRemote);
	}

	@Override
	public final void onLocateFailed() {

	}

	@Override
	public final void onLocateCancel() {
	}
}
