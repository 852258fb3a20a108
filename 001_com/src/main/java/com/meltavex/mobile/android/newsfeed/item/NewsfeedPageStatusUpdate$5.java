/*
 * Opens the comment publisher on the current activity with the send-comment title, write-text hint
 * and comment label from resources, defaultMaxLength as the limit and a handler from
 * owner.createHandler(); both ids are passed as 0L. NewsfeedPageStatusUpdate.bindContent installs
 * it on shareAction.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedPageStatusUpdate$5 implements View.OnClickListener {
	private NewsfeedPageStatusUpdate owner;

	NewsfeedPageStatusUpdate$5(NewsfeedPageStatusUpdate update) {
		owner = update;
	}

	@Override
	public void onClick(View v) {
		InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(),
				VarComponent.getActivity().getResources().getString(R.string.send_comment),
				VarComponent.getActivity().getResources().getString(R.string.like_write_text_hint),
				0,
				InputPublisherActivity.defaultMaxLength,
				owner.createHandler(), 1,
				VarComponent.getActivity().getResources().getString(R.string.comment),
				0L,
				0L, 0);
	}
}
