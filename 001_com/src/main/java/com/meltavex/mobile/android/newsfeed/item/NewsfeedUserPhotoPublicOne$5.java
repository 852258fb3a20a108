/*
 * Comment-action listener. It calls forward with 2 and the first thumb id rather than the album
 * source id, along with the user id and two fixed label strings.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserPhotoPublicOne$5 implements OnClickListener {
	private NewsfeedUserPhotoPublicOne owner;
	NewsfeedUserPhotoPublicOne$5(NewsfeedUserPhotoPublicOne owner) {
		this.owner = owner;

	}
    @Override
    public void onClick(View v) {
        owner.forward(VarComponent.getActivity(), 2, owner.item.getThumbIds()[0], owner.item.getUserId(), "分享照片", "分享");
    }
}
