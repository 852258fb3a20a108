package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;

final class NewsfeedUserStatusUpdate$5 implements OnClickListener {
	private NewsfeedUserStatusUpdate update;

	NewsfeedUserStatusUpdate$5(NewsfeedUserStatusUpdate statusupdate) {
		this.update = statusupdate;
	}

	public void onClick(View v) {
		update.item.getSourceOwnerId();
		// Comment action handler. It opens the share-status publisher with the item's start time,
		// user id, user name and rendered text.
		InputPublisherActivity.startShareStatusPublisher(VarComponent.getActivity(),
				update.item.getSourceId(), update.item.getUserId(), update.item.getUserName(), update.getContentSpannable().toString(), 2);
					
	}
}
