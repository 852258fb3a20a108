/*
 * Click listener for the check-in button, attached only on a poi page with a distance result whose
 * place is not too far. It logs action 12001 and opens the check-in publisher with a new handler,
 * which sends the check-in once the user submits text.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.R;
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
		// A handler per click keeps the reply tied to this fragment through the listener.
		PoiFragment$18$1 handler = new PoiFragment$18$1(this);
		Methods.incrementActionLog("12001");
		BaseActivity activity = (BaseActivity) fragment.activity;
		String title = fragment.getResources().getString(R.string.publisher_checkin);
		String tips = fragment.getResources().getString(R.string.publisher_what_do_you_do_here);
		int statusMaxLength = InputPublisherActivity.statusMaxLength;
		InputPublisherActivity.startCheckinPublisher(activity, title, tips, handler, 2,
				fragment.getResources().getString(R.string.publisher_friends_can_see),
				fragment.getResources().getString(R.string.publisher_addto_checkin), 5, false);
	}

}
