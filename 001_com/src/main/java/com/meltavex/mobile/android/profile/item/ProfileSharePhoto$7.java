/*
 * Listener that ProfileSharePhoto.bindContent sets on repostAction; it starts the comment
 * publisher with resource strings, the event's createHandler() and the item's source and user IDs.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;

class ProfileSharePhoto$7 implements View.OnClickListener {
	private ProfileSharePhoto photo;

	ProfileSharePhoto$7(ProfileSharePhoto photo) {
		this.photo = photo;
	}

	@Override
	public void onClick(View view) {
		// The final argument is 4 only for sort order 2; every other order passes 0.
		InputPublisherActivity.startCommentPublisher(VarComponent
				.getActivity(), VarComponent.getActivity()
				.getResources().getString(R.string.publisher_comment),
				VarComponent
						.getActivity().getResources()
						.getString(R.string.publisher_add_comment), 0,
				InputPublisherActivity.messageMaxLength,
				this.photo.createHandler(), 1, null,
				this.photo.item.getSourceId(), this.photo.item
						.getUserId(),
				this.photo.item.getSortOrder() == 2 ? 4 : 0);
	}
}
