package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserShareAlbum$5 implements OnClickListener {
	private NewsfeedUserShareAlbum owner;
	NewsfeedUserShareAlbum$5(NewsfeedUserShareAlbum owner) {
		this.owner = owner;

	}
    @Override
    public void onClick(View v) {
        // Uses getSourceId() and getUserId(), while opening the album uses getReplyId() and the
        // related getters.
        owner.forward(VarComponent.getActivity(), 8, owner.item.getSourceId(), owner.item.getUserId(), "分享相册", "分享");
    }
}
