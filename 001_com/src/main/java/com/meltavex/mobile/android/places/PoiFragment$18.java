package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;

class PoiFragment$18 implements View.OnClickListener {
	final PoiFragment fragment;

	PoiFragment$18(PoiFragment poiFragment) {
		fragment = poiFragment;
	}

	@Override
	public void onClick(View v) {
		PoiFragment$18$1 handler = new PoiFragment$18$1(this);
		Methods.incrementActionLog("12001");
		BaseActivity activity = (BaseActivity) fragment.activity;
		String title = fragment.i().getString(2131099989);
		String tips = fragment.i().getString(2131099995);
		int statusMaxLength = InputPublisherActivity.statusMaxLength;
		InputPublisherActivity.startCheckinPublisher(activity, title, tips, handler, 2,
				fragment.i().getString(2131099996),
				fragment.i().getString(2131099994), 5, false);
	}

}
