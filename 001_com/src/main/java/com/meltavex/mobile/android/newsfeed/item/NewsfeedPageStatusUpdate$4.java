package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;

import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedPageStatusUpdate$4 implements View.OnClickListener {
	private NewsfeedPageStatusUpdate owner;

	NewsfeedPageStatusUpdate$4(NewsfeedPageStatusUpdate update) {
		owner = update;
	}

	@Override
	public void onClick(View v) {
		// Passes the item's start time, user id and user name, and its content as plain text
		// without spans.
		InputPublisherActivity.startShareStatusPublisher(VarComponent
				.getActivity(), owner.item.getSourceId(), owner.item.getUserId(),
				owner.item.getUserName(), owner.getContentSpannable().toString(), 1);
	}
}
