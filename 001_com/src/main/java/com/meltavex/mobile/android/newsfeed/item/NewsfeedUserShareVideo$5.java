/*
 * Bound to favoriteAction, it makes the same publishForward call as the commentAction listener and
 * differs only in the final fixed label string.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.service.VarComponent;

final class NewsfeedUserShareVideo$5 implements OnClickListener {
	private NewsfeedUserShareVideo video;

	NewsfeedUserShareVideo$5(NewsfeedUserShareVideo video) {
		this.video = video;
	}

	public void onClick(View v) {
		video.publishForward(VarComponent.getActivity(), 10, video.item.getSourceId(), video.item.getUserId(), video.item.getShareUrl(), "收藏");
	}
}
