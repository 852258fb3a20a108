/*
 * Opens the status comment screen for the owning update's item when its comment area is tapped. It
 * copies the item's content, author, title, source, place and coordinates into a
 * StatusCommentModel of type TYPE_NORMAL and hands it to StatusCommentFragment.launch.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.comment.StatusCommentModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.StatusCommentFragment;

class NewsfeedPageStatusUpdate$3 implements View.OnClickListener {
	private NewsfeedPageStatusUpdate owner;

	NewsfeedPageStatusUpdate$3(NewsfeedPageStatusUpdate update) {
		owner = update;
	}

	@Override
	public void onClick(View v) {
		// Item fields and the timestamp label are read at tap time, not when the listener was
		// bound.
		StatusCommentModel model = new StatusCommentModel(
				owner.item.getContent(), owner.item.getUserName(), 0, false,
				owner.getTimestampLabel(), owner.item.getCommentCount(), 0,
				owner.item.getTitle(), owner.item.getSourceOwnerName(), owner.item.getForwardStatus(),
				owner.item.getPlaceName(), owner.item.getAddress(),
				owner.item.getPid(), owner.item.getUserId(),
				owner.item.getSourceOwnerId(), owner.item.getSourceId(), owner.item.getLbsId(),
				owner.item.getLongitude(), owner.item.getLatitude(), 0,
				StatusCommentModel.TYPE_NORMAL);

		StatusCommentFragment.launch(VarComponent.getActivity(), model);

	}
}
