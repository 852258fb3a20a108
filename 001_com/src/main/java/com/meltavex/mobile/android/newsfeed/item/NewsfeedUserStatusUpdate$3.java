/*
 * Opens the status comment screen when the entry's comment area is tapped. It copies the item's
 * content, names, timestamp label, comment count, forward status and place data into a
 * StatusCommentModel of type TYPE_NORMAL. The place data is place name, address, pid, lbs id,
 * longitude and latitude. It then launches StatusCommentFragment on the current activity.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.comment.StatusCommentModel;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.StatusCommentFragment;

final class NewsfeedUserStatusUpdate$3 implements OnClickListener {
	private NewsfeedUserStatusUpdate update;

	NewsfeedUserStatusUpdate$3(NewsfeedUserStatusUpdate statusupdate) {
		this.update = statusupdate;
	}

	public void onClick(View v) {
		StatusCommentModel model = new StatusCommentModel(update.item.getContent(), update.item
				.getUserName(), 0, false,
				update.getTimestampLabel(), update.item.getCommentCount(), 0,
				update.item.getTitle(), update.item.getSourceOwnerName(), update.item.getForwardStatus(),
				update.item.getPlaceName(),update.item.getAddress(),update.item.getPid(),update.item.getUserId(), 
				update.item.getSourceOwnerId(),update.item.getSourceId(),update.item.getLbsId(),update.item.getLongitude(),
				update.item.getLatitude(),0,StatusCommentModel.TYPE_NORMAL);
		StatusCommentFragment.launch(VarComponent.getActivity(), model);
	}
}
