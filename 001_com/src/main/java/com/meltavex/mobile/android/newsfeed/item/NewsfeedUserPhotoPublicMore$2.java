/*
 * Click listener that bindHolder attaches to the comment layout of a multi-photo event. It packs
 * the item's content, author, timestamp label, comment count, thumbnails, tag names, photo count,
 * location fields, user and source ids, thumb ids and pinned flag into an AlbumCommentModel, then
 * opens AlbumCommentFragment with it.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.comment.AlbumCommentModel;
import com.meltavex.mobile.android.photo.AlbumCommentFragment;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserPhotoPublicMore$2 implements OnClickListener {
	private NewsfeedUserPhotoPublicMore owner;
	NewsfeedUserPhotoPublicMore$2(NewsfeedUserPhotoPublicMore owner) {
		this.owner = owner;

	}
    @Override
    public void onClick(View v) {
        // The AlbumCommentModel constructor decides argument order, so the literal 0, false, 0,
        // null and trailing false must stay in their slots when fields are added.
        AlbumCommentModel mode = new AlbumCommentModel(owner.item.getContent(), owner.item.getUserName(), 0, false,
                owner.getTimestampLabel(), owner.item.getCommentCount(), 0, owner.item.getTitle(), owner.item.getThumbUrls(),
                owner.item.getTagNames(), owner.item.getPhotoCount(), owner.item.getLbsId(), owner.item.getPid(),
                owner.item.getPlaceName(), owner.item.getAddress(), owner.item.getLongitude(), owner.item.getLatitude(),
                owner.item.getUserId(), owner.item.getSourceId(), null, owner.item.getThumbIds(), owner.item.isPinned(), false);
        AlbumCommentFragment.open(VarComponent.getActivity(), mode);
    }
}
