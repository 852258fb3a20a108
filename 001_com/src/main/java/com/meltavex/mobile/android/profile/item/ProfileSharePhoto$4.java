package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.service.VarComponent;

class ProfileSharePhoto$4 implements View.OnClickListener {
	private ProfileSharePhoto photo;

	ProfileSharePhoto$4(ProfileSharePhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onClick(View view) {

		// Opens the album for getSourceOwnerId(). The trailing nulls, zeros, empty string and -100 are
		// the same for every item.
		PhotosNew.startPhotoList(VarComponent.getActivity(),
				 this.photo.item.getSourceOwnerId(),
				this.photo.item.getSourceOwnerName(),
				this.photo.item.getShareSourceId(), 0L,
				this.photo.item.getTitle(), null, null, null, null,
				null, 0, "", 0, 0, -100);

	}
}
