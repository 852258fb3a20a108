/*
 * Comment-layout listener for a shared album. It builds a ShareAlbumCommentModel from the item and
 * opens ShareAlbumCommentFragment. The model carries both getUserId and getSourceId and
 * getSourceOwnerId and getShareSourceId. getContentSpannable() and getTargetSpan() must be
 * non-null at click time, since toString() is called on each.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.comment.ShareAlbumCommentModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.ShareAlbumCommentFragment;

class NewsfeedUserShareAlbum$3 implements OnClickListener {
	private NewsfeedUserShareAlbum owner;
	NewsfeedUserShareAlbum$3(NewsfeedUserShareAlbum owner) {
		this.owner = owner;

	}
    @Override
    public void onClick(View v) {
        ShareAlbumCommentModel model = new ShareAlbumCommentModel(owner.item.getContent(), owner.item.getUserName(), 0, false, owner.getTimestampLabel(),
                owner.item.getCommentCount(), 0, owner.getContentSpannable().toString(), owner.getTargetSpan().toString(), owner.item.getTitle(),
                owner.item.getThumbUrls(), owner.item.getTagNames(), 0, owner.item.getUserId(), owner.item.getSourceId(), owner.item.getSourceOwnerId(), owner.item.getShareSourceId(), 0, false);
        ShareAlbumCommentFragment.startWithModel(VarComponent.getActivity(), model);
    }
}
