/*
 * Bound to repostAction, it opens the comment publisher on the current activity with the
 * comment-type title, the send label and the repost hint. The length limit is
 * InputPublisherActivity.messageMaxLength, and the listener hands over the event's createHandler()
 * result.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;

final class NewsfeedUserShareVideo$6 implements OnClickListener {
	private NewsfeedUserShareVideo video;

	NewsfeedUserShareVideo$6(NewsfeedUserShareVideo video) {
		this.video = video;
	}

	public void onClick(View v) {
		InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(), VarComponent.getActivity().getResources().getString(R.string.note_type_comment),
				VarComponent.getActivity().getResources().getString(R.string.send), 0, InputPublisherActivity.messageMaxLength, video.createHandler(),
				1, VarComponent.getActivity().getResources().getString(R.string.newsfeed_share_repost_hint), 0L, 0L, 0);
	}
}
