/*
 * Listener that ProfileShareLink.bindContent sets on commentAction; a click calls publishForward
 * with the constant 6, the item's source and user IDs, its share URL and a fixed label.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;

class ProfileShareLink$4 implements View.OnClickListener {
	private ProfileShareLink link;

	ProfileShareLink$4(ProfileShareLink link) {
		this.link = link;
	}

	@Override
	public void onClick(View view) {
		this.link.publishForward(VarComponent.getActivity(), 6,
				this.link.item.getSourceId(), this.link.item
						.getUserId(), this.link.item.getShareUrl(), "分享");
	}
}
