package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserShareAlbum$1 implements OnClickListener {
	private NewsfeedUserShareAlbum owner;
	NewsfeedUserShareAlbum$1(NewsfeedUserShareAlbum owner) {
		this.owner = owner;

	}
    @Override
    public void onClick(View v) {
        // The album is identified by getSourceOwnerId(), getSourceOwnerName() and getShareSourceId(), not by the
        // getters the photo-upload events use.
        PhotosNew.startPhotoList(VarComponent.getActivity(), owner.item.getSourceOwnerId(), owner.item.getSourceOwnerName(), owner.item.getShareSourceId(), 0L, owner.item.getTitle(), null, null, null, null, null, 0, null, 0, 0, -100);
    }
}
