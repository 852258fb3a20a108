/*
 * Load-more listener of the nearby footer: it asks for the page at bottomPage with the fragment's
 * poi id, coordinates and deflect flag.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

class PoiFragment$4 implements LoadMoreViewItem.onLoadListener {
	private PoiFragment fragment;

	PoiFragment$4(PoiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		PoiFragment.requestFeedsByLocation(fragment, fragment.poiId, fragment.latitude,
				fragment.longitude, fragment.need2Deflect,
				fragment.extraObject, true);
	}
}
