/*
 * Click listener for the evaluation button: it opens the publisher with evaluation title and tips,
 * an empty label where the check-in passes one, and a new handler that sends the evaluation on
 * submit.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Variables;

class PoiFragment$19 implements View.OnClickListener {
	final PoiFragment fragment;

	PoiFragment$19(PoiFragment poiFragment) {
		fragment = poiFragment;
	}

	@Override
	public void onClick(View v) {
		// The handler reaches the fragment through this listener.
		PoiFragment$19$1 handler = new PoiFragment$19$1(this);
		BaseActivity activity = (BaseActivity) fragment.activity;
		String title = fragment.getResources().getString(R.string.publisher_appraise);
		String tips = fragment.getResources().getString(R.string.publisher_appraise_darling);
		int statusMaxLength = InputPublisherActivity.statusMaxLength;
		InputPublisherActivity.startCheckinPublisher(activity, title, tips, handler, 1, "",
				Variables.applicationContext.getResources().getString(R.string.PoiFragment_java_11),
				0, true);
	}

}
