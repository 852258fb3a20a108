/*
 * Handles a tap on the first image (image0) of a shared-video entry, with the same routing as the
 * title-span listener in NewsfeedUserShareVideo$1. videoSupport 0 shows the video URL in
 * VideoWebViewActivity with a fixed label and a false flag. A value of 1 launches
 * VideoShareCommentFragment with a model built from the item, and other values are ignored. The
 * target activity is read from VarComponent when the tap happens, not when the listener is
 * created.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.VideoShareCommentModel;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;

final class NewsfeedUserShareVideo$2 implements OnClickListener {
	private NewsfeedUserShareVideo video;

	NewsfeedUserShareVideo$2(NewsfeedUserShareVideo video) {
		this.video = video;
	}

	public void onClick(View v) {
		if (video.item.getVideoSupport() == 0) {
			if(VarComponent.getActivity() instanceof DesktopActivity){
				VideoWebViewActivity.show((DesktopActivity)VarComponent.getActivity(), "返回", video.item.getTitle(), video.item.getVideoUrl(), false);
			} else if (VarComponent.getActivity() instanceof TerminalIndependenceActivity) {
				VideoWebViewActivity.show((TerminalIndependenceActivity)VarComponent.getActivity(), "返回", video.item.getTitle(), video.item.getVideoUrl(), false);
			}
		}else if (video.item.getVideoSupport() == 1) {
			// Index 0 of the photo array must exist. videoSupport is passed through, so inside
			// this branch the model always carries 1.
			VideoShareCommentModel model = new VideoShareCommentModel(video.item.getContent(),
					video.item.getUserName(), 0, false, video.getTimestampLabel(),
					video.item.getCommentCount(), 0, video.getContentSpannable().toString(), video.item.getSourceOwnerName(), video.item.getVideoSupport(), 
					video.item.getVideoUrl(),video.item.getShareUrl(),video.item.getTitle(),video.item.getPhotoUrls()[0],video.item.getSortOrder(),video.item.getSourceId(),video.item.getUserId(),
					video.item.getSourceOwnerId(), 1, false);
			
			// When the activity is neither type, neither the web view nor the comment screen
			// opens.
			if(VarComponent.getActivity() instanceof DesktopActivity){
				VideoShareCommentFragment.launch((DesktopActivity)VarComponent.getActivity(), model);
			} else if (VarComponent.getActivity() instanceof TerminalIndependenceActivity) {
				VideoShareCommentFragment.launch((TerminalIndependenceActivity)VarComponent.getActivity(), model);
			}
		}
		
	}
}
