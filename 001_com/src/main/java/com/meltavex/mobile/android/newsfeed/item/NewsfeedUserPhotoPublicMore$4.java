package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserPhotoPublicMore$4 implements OnClickListener {
	private NewsfeedUserPhotoPublicMore owner;
	NewsfeedUserPhotoPublicMore$4(NewsfeedUserPhotoPublicMore owner) {
		this.owner = owner;

	}
    @Override
    public void onClick(View v) {
        // Passes 3, the item's start time, its user id and 2. The share-album event passes 1, 0L,
        // 0L and 0 in those slots. The input cap comes from
        // InputPublisherActivity.messageMaxLength.
        InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(), VarComponent.getActivity().getResources()
                .getString(R.string.newsfeed_event_repost), VarComponent.getActivity().getResources()
                .getString(R.string.newsfeed_event_title), 0, InputPublisherActivity.messageMaxLength,
                owner.createHandler(), 3, VarComponent.getActivity().getResources()
                        .getString(R.string.newsfeed_group_input_repost_default), owner.item.getSourceId(), owner.item
                        .getUserId(), 2);
    }
}
