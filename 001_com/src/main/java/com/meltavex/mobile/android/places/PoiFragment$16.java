/*
 * Default send-button listener, replaced by PoiFragment$17 on a poi page with a distance result;
 * it sends the place's location with 255000000L for both GPS values, the fragment's default
 * coordinate, and locate type 0.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.ui.base.BaseActivity;

class PoiFragment$16 implements View.OnClickListener {
	private PoiFragment fragment;

	PoiFragment$16(PoiFragment poiFragment) {
		fragment = poiFragment;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) fragment.activity).sendPoiLocation(
				1,
				255000000L, 255000000L, 0,
				fragment.poiId, fragment.baseInfo.name,
				fragment.baseInfo.address, fragment.latitude,
				fragment.longitude);
	}
}
