/*
 * Listener that ProfileSharePhoto.bindContent sets on likeAction; a click asks
 * ServiceProvider.deleteShare to remove the item's source ID and routes the reply to
 * ProfileSharePhoto$8$1.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;

class ProfileSharePhoto$8 implements View.OnClickListener {
	/**
	 * Package-visible so ProfileSharePhoto$8$1 can read the item through it.
	 */
	final ProfileSharePhoto link;

	ProfileSharePhoto$8(ProfileSharePhoto link) {
		this.link = link;
	}

	@Override
	public void onClick(View view) {
		ProfileSharePhoto$8$1 response = new ProfileSharePhoto$8$1(this);
		// 0 deletes a shared item, 1 a collected one
		int sourceType;
		if (this.link.item.getSortOrder() == 1) {
			sourceType = 0;
		} else {
			sourceType = 1;
		}
		ServiceProvider.deleteShare(this.link.item.getSourceId(), sourceType,
				response, false);
	}
}
