/*
 * Send-button listener attached once calcResult exists on a poi page, replacing PoiFragment$16; it
 * sends the place's location with calcResult's GPS coordinates and locate type.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.ui.base.BaseActivity;

class PoiFragment$17 implements View.OnClickListener {
	private PoiFragment fragment;
	PoiFragment$17(PoiFragment poiFragment) {
		fragment = poiFragment;
	}

	@Override
	public void onClick(View v) {
		((BaseActivity) fragment.activity).sendPoiLocation(
				1,
				fragment.calcResult.gpsLatitude, fragment.calcResult.gpsLongitude,
				fragment.calcResult.locateType, fragment.poiId, fragment.baseInfo.name,
				fragment.baseInfo.address, fragment.latitude, fragment.longitude);
	}
}
