/*
 * Click listener for the title span built in NewsfeedUserPhotoPublicMore.buildContent. It opens
 * the album photo list from the owner's item user id, user name and source id, and passes null,
 * zero or -100 for every remaining option.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserPhotoPublicMore$1 implements OnClickListener {
	private NewsfeedUserPhotoPublicMore owner;
	NewsfeedUserPhotoPublicMore$1(NewsfeedUserPhotoPublicMore owner) {
		this.owner = owner;

	}
    @Override
    public void onClick(View v) {
        PhotosNew.startPhotoList(VarComponent.getActivity(), owner.item.getUserId(), owner.item.getUserName(), owner.item.getSourceId(),
                0L, owner.item.getTitle(), null, null, null, null, null, 0, null, 0, 0, -100);
    }
}
