/*
 * Click listener that ProfileShareLink.bindHolder creates once and shares between image0 and one
 * origin text view, so tapping either opens the item's share URL in the current activity.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.utils.Methods;

class ProfileShareLink$2 implements View.OnClickListener {
	private ProfileShareLink link;

	ProfileShareLink$2(ProfileShareLink link) {
		this.link = link;
	}

	@Override
	public void onClick(View view) {
		Methods.openUrl(this.link.item.getShareUrl(),
				VarComponent.getActivity());
	}
}
