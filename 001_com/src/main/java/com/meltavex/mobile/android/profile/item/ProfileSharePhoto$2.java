/*
 * Click listener ProfileSharePhoto.bindHolder puts on image0; it opens the same single-photo view
 * as the description span, reading getThumbIds()[0], so an empty thumb array makes the tap throw.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.photo.PhotoNew;
import com.meltavex.mobile.android.service.VarComponent;

class ProfileSharePhoto$2 implements View.OnClickListener {
	private ProfileSharePhoto photo;

	ProfileSharePhoto$2(ProfileSharePhoto photo) {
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
