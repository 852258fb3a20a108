/*
 * Listener that bindContent sets on the favorite action. It matches NewsfeedUserPhotoPublicMore$5
 * except for the two fixed label strings passed to the owner's forward.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserPhotoPublicMore$6 implements OnClickListener {
	private NewsfeedUserPhotoPublicMore owner;
	NewsfeedUserPhotoPublicMore$6(NewsfeedUserPhotoPublicMore owner) {
		this.owner = owner;

	}
    @Override
    public void onClick(View v) {
        owner.forward(VarComponent.getActivity(), 8, owner.item.getSourceId(), owner.item.getUserId(), "收藏相册", "收藏");
    }
}
