/*
 * Opens the video comment screen when the entry's comment area is tapped, whatever the item's
 * videoSupport value.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.VideoShareCommentModel;

final class NewsfeedUserShareVideo$3 implements OnClickListener {
	private NewsfeedUserShareVideo video;

	NewsfeedUserShareVideo$3(NewsfeedUserShareVideo video) {
		this.video = video;
	}

	public void onClick(View v) {
		// This builds the same model as the title and image listeners, so it needs at least one
		// photo URL too.
		VideoShareCommentModel model = new VideoShareCommentModel(video.item.getContent(),
				video.item.getUserName(), 0, false, video.getTimestampLabel(),
				video.item.getCommentCount(), 0, video.getContentSpannable().toString(), video.item.getSourceOwnerName(), video.item.getVideoSupport(), 
				video.item.getVideoUrl(),video.item.getShareUrl(),video.item.getTitle(),video.item.getPhotoUrls()[0],video.item.getSortOrder(),video.item.getSourceId(),video.item.getUserId(),
				video.item.getSourceOwnerId(), 1, false);
		// The activity is passed as VarComponent returns it, with no DesktopActivity or
		// TerminalIndependenceActivity check.
		VideoShareCommentFragment.launch(VarComponent.getActivity(), model);
	}
}
