/*
 * Click listener for the clickable span that ProfileShareLink.buildContent lays over the title or
 * URL text; it holds the owning event so each tap reads that event's current item.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;

class ProfileShareLink$1 implements View.OnClickListener {
	private ProfileShareLink link;

	ProfileShareLink$1(ProfileShareLink link) {
		this.link = link;
	}

	@Override
	public void onClick(View view) {
		// Opens getShareUrl() as a URL in the current activity.
		Methods.openUrl(this.link.item.getShareUrl(),
				VarComponent.getActivity());
	}
}
