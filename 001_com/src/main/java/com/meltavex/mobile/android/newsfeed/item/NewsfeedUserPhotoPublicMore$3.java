/*
 * Listener that bindHolder sets on the origin name text. It makes the same photo-list call as
 * NewsfeedUserPhotoPublicMore$1, except that it passes an empty string where that listener passes
 * null.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserPhotoPublicMore$3 implements OnClickListener {
	private NewsfeedUserPhotoPublicMore owner;
	NewsfeedUserPhotoPublicMore$3(NewsfeedUserPhotoPublicMore owner) {
		this.owner = owner;

	}
    @Override
    public void onClick(View v) {
        PhotosNew.startPhotoList(VarComponent.getActivity(), owner.item.getUserId(), owner.item.getUserName(), owner.item.getSourceId(),
                0L, owner.item.getTitle(), null, null, null, null, null, 0, "", 0, 0, -100);
    }
}
