/*
 * Click listener for the nearby-activity button: a poi page lists activities by poi id, a lbs page
 * by poi id plus the info's coordinates; both pass 426.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

class PoiFragment$15 implements View.OnClickListener {
	private PoiFragment fragment;

	PoiFragment$15(PoiFragment poiFragment) {
		fragment = poiFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.isPoi) {
			NearbyActivityListFragment.start(fragment.activity,
					fragment.baseInfo.poiId,
					426);
		} else {
			NearbyActivityListFragment
					.startWithLocation(
							fragment.activity,
							fragment.baseInfo.poiId,
							fragment.baseInfo.lat,
							fragment.baseInfo.lon,
							426);
		}
	}
}
