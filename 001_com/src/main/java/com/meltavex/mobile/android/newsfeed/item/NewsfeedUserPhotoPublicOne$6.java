/*
 * Favorite-action listener. It makes the same forward call as the comment action, with 2, the
 * first thumb id and the user id, and differs only in its two label strings.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserPhotoPublicOne$6 implements OnClickListener {
	private NewsfeedUserPhotoPublicOne owner;
	NewsfeedUserPhotoPublicOne$6(NewsfeedUserPhotoPublicOne owner) {
		this.owner = owner;
		
	}
    @Override
    public void onClick(View v) {
        owner.forward(VarComponent.getActivity(), 2, owner.item.getThumbIds()[0], owner.item.getUserId(), "收藏照片", "收藏");
    }
}
