/*
 * Repost-action listener for a shared-album event. Each click opens the comment publisher with the
 * repost and title resource strings, the 0 and messageMaxLength limits, a handler from the owner's
 * createHandler() and the default repost text. Only those strings and the handler carry event
 * context into the publisher.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.service.VarComponent;

class NewsfeedUserShareAlbum$4 implements OnClickListener {
	private NewsfeedUserShareAlbum owner;
	NewsfeedUserShareAlbum$4(NewsfeedUserShareAlbum owner) {
		this.owner = owner;

	}
    @Override
    public void onClick(View v) {
        // Passes 1, then 0L, 0L and 0 where the photo events pass 3, the item's start time, its
        // user id and 2.
        InputPublisherActivity.startCommentPublisher(VarComponent.getActivity(), VarComponent.getActivity().getResources()
                .getString(R.string.newsfeed_event_repost), VarComponent.getActivity().getResources()
                .getString(R.string.newsfeed_event_title), 0, InputPublisherActivity.messageMaxLength,
                owner.createHandler(), 1, VarComponent.getActivity().getResources()
                        .getString(R.string.newsfeed_group_input_repost_default), 0L, 0L, 0);
    }
}
