package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.comment.PhotoCommentModel;
import com.meltavex.mobile.android.photo.PhotoCommentFragment;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserPhotoPublicOne$1 implements OnClickListener {
	private NewsfeedUserPhotoPublicOne owner;
	NewsfeedUserPhotoPublicOne$1(NewsfeedUserPhotoPublicOne owner) {
		this.owner = owner;

	}
    @Override
    public void onClick(View v) {
        // Opens comments for the first thumb id, so getThumbIds() must not be empty. The
        // PhotoCommentModel constructor fixes argument positions; getUserId() comes third, right
        // after the user name.
        PhotoCommentModel mode = new PhotoCommentModel(owner.item.getContent(), owner.item.getUserName(), owner.item.getUserId(), 0, false, owner.getTimestampLabel(),
                owner.item.getCommentCount(), 0, owner.item.getTagNames(), owner.item.getThumbUrls(), owner.item.getOriginalUrls(), owner.item.getThumbIds()[0],
                null, owner.item.getTitle(), owner.item.getLbsId(), owner.item.getPid(), owner.item.getPlaceName(),
                owner.item.getAddress(), owner.item.getLongitude(), owner.item.getLatitude(), owner.item.getSourceId(), false);
        PhotoCommentFragment.launchFromModel(VarComponent.getActivity(), mode);
    }
}
