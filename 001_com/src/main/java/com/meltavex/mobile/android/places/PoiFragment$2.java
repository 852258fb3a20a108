/*
 * Item click listener that forwards each row tap to the row view's own click handling.
 */
package com.meltavex.mobile.android.places;

import android.view.View;
import android.widget.AdapterView;

class PoiFragment$2 implements AdapterView.OnItemClickListener {
	private PoiFragment fragment;

	PoiFragment$2(PoiFragment poiFragment) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		view.performClick();
	}
}
