/*
 * Listener that ProfileSharePhoto.bindContent sets on favoriteAction; it makes the same forward
 * call as the commentAction listener, with different label strings.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.service.VarComponent;

class ProfileSharePhoto$6 implements View.OnClickListener {
	private ProfileSharePhoto photo;

	ProfileSharePhoto$6(ProfileSharePhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onClick(View view) {
		this.photo.forward(VarComponent.getActivity(), 2,
				this.photo.item.getSourceId(), this.photo.item
						.getUserId(), "收藏照片", "收藏");
	}
}
