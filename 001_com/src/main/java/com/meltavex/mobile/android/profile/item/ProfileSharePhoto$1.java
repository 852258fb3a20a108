/*
 * Click listener for the description span in ProfileSharePhoto.buildContent; a tap opens the
 * single-photo viewer at the item's first thumb ID, which must exist or the click throws.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.photo.PhotoNew;
import com.meltavex.mobile.android.service.VarComponent;

class ProfileSharePhoto$1 implements View.OnClickListener {
	private ProfileSharePhoto photo;

	ProfileSharePhoto$1(ProfileSharePhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onClick(View view) {
		PhotoNew.startSinglePhoto(VarComponent.getActivity(),
				this.photo.item.getSourceOwnerId(), this.photo.item
						.getSourceOwnerName(), 0L, "", this.photo.item.getThumbIds()[0],
				0);

	}
}
