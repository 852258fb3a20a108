package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserPhotoPublicOne$4 implements OnClickListener {
	private NewsfeedUserPhotoPublicOne owner;
	NewsfeedUserPhotoPublicOne$4(NewsfeedUserPhotoPublicOne owner) {
		this.owner = owner;

	}
    @Override
    public void onClick(View v) {
        // Passes the item's start time and user id with 3 and 2, not the thumb id the comment and
        // favorite listeners use. The result goes to the handler from createHandler().
        InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(), VarComponent.getActivity().getResources()
                .getString(R.string.newsfeed_event_repost), VarComponent.getActivity().getResources()
                .getString(R.string.newsfeed_event_title), 0, InputPublisherActivity.messageMaxLength,
                owner.createHandler(), 3, VarComponent.getActivity().getResources()
                        .getString(R.string.newsfeed_group_input_repost_default), owner.item.getSourceId(), owner.item
                        .getUserId(), 2);
    }
}
