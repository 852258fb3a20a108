/*
 * Origin-name listener for the single-photo event. It opens the album photo list from the item's
 * user id, user name and source id, and passes an empty string where NewsfeedUserPhotoPublicMore$1
 * passes null.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserPhotoPublicOne$2 implements OnClickListener {
	private NewsfeedUserPhotoPublicOne owner;
	NewsfeedUserPhotoPublicOne$2(NewsfeedUserPhotoPublicOne owner) {
		this.owner = owner;

	}
    @Override
    public void onClick(View v) {
        PhotosNew.startPhotoList(VarComponent.getActivity(), owner.item.getUserId(), owner.item.getUserName(), owner.item.getSourceId(),
                0L, owner.item.getTitle(), null, null, null, null, null, 0, "", 0, 0, -100);
    }
}
