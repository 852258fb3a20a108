/*
 * Listener that bindContent sets on the comment action. It calls the owner's forward with 8, the
 * album's source id, the user id and two fixed label strings.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserPhotoPublicMore$5 implements OnClickListener {
	private NewsfeedUserPhotoPublicMore owner;
	NewsfeedUserPhotoPublicMore$5(NewsfeedUserPhotoPublicMore owner) {
		this.owner = owner;

	}
    @Override
    public void onClick(View v) {
        owner.forward(VarComponent.getActivity(), 8, owner.item.getSourceId(), owner.item.getUserId(), "分享相册", "分享");
    }
}
