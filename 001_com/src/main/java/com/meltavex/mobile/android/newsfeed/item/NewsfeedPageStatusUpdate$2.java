/*
 * Opens the plain http link that NewsfeedPageStatusUpdate.buildContent cut out of the title,
 * through Methods.openUrl; the update argument is never stored.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;

class NewsfeedPageStatusUpdate$2 implements View.OnClickListener {
	private String url;

	NewsfeedPageStatusUpdate$2(NewsfeedPageStatusUpdate update, String url) {
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		Methods.openUrl(url, VarComponent.getActivity());
	}
}
