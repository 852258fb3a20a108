/*
 * Bound to the status entry's shareAction, it opens the comment publisher with the comment-type
 * title, the send label and the repost hint. The limit is InputPublisherActivity.defaultMaxLength,
 * not the messageMaxLength the video entry uses, and the listener hands over the event's
 * createHandler() result.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;

final class NewsfeedUserStatusUpdate$4 implements OnClickListener {
	private NewsfeedUserStatusUpdate update;

	NewsfeedUserStatusUpdate$4(NewsfeedUserStatusUpdate statusupdate) {
		this.update = statusupdate;
	}

	public void onClick(View v) {
		InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(), VarComponent.getActivity().getResources().getString(R.string.note_type_comment),
				VarComponent.getActivity().getResources().getString(R.string.send), 0, InputPublisherActivity.defaultMaxLength, update.createHandler(),
				1, VarComponent.getActivity().getResources().getString(R.string.newsfeed_share_repost_hint), 0L, 0L, 0);
	}
}
