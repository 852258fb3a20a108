/*
 * Listener that ProfileShareLink.bindContent sets on repostAction; a click starts the comment
 * publisher with title and hint from string resources, the event's createHandler() and the item's
 * source and user IDs.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;

class ProfileShareLink$6 implements View.OnClickListener {
	private ProfileShareLink link;

	ProfileShareLink$6(ProfileShareLink link) {
		this.link = link;
	}

	@Override
	public void onClick(View view) {

		// The last argument is 4 only when getSortOrder() is exactly 2; sort order 1 or any other
		// value gives 0.
		InputPublisherActivity.startCommentPublisher(
				VarComponent.getActivity(), VarComponent.getActivity()
						.getResources().getString(R.string.publisher_comment),
				VarComponent.getActivity().getResources()
						.getString(R.string.publisher_add_comment),
				0, InputPublisherActivity.messageMaxLength, this.link
						.createHandler(), 1, null,
				this.link.item.getSourceId(), this.link.item
						.getUserId(), this.link.item.getSortOrder() == 2 ? 4
						: 0);
	}
}
