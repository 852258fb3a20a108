/*
 * Listener that ProfileShareLink.bindContent sets on favoriteAction; it makes the same
 * publishForward call as the commentAction listener, differing only in the final label string.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;

class ProfileShareLink$5 implements View.OnClickListener {
	private ProfileShareLink link;

	ProfileShareLink$5(ProfileShareLink link) {
		this.link = link;
	}

	@Override
	public void onClick(View view) {
		this.link.publishForward(VarComponent.getActivity(), 6,
				this.link.item.getSourceId(), this.link.item
						.getUserId(), this.link.item.getShareUrl(), "收藏");
	}
}
