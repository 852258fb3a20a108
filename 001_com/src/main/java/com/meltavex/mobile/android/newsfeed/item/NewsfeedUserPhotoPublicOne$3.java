/*
 * Title-span listener created in buildContent. It opens the single-photo viewer for the first
 * thumb id, so getThumbIds() must hold at least one element or the click throws
 * ArrayIndexOutOfBoundsException.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.photo.PhotoNew;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserPhotoPublicOne$3 implements OnClickListener {
	private NewsfeedUserPhotoPublicOne owner;
	NewsfeedUserPhotoPublicOne$3(NewsfeedUserPhotoPublicOne owner) {
		this.owner = owner;
		
	}
    @Override
    public void onClick(View v) {
        PhotoNew.startSinglePhoto(VarComponent.getActivity(), owner.item.getUserId(), owner.item.getUserName(),
                owner.item.getSourceId(), owner.item.getTitle(), owner.item.getThumbIds()[0], 0);
    }
}
