/*
 * Handles a tap on the clickable title span that ProfileShareVideo.buildContent creates, and
 * decides where to go from the outer event's item. A getVideoSupport() value of 0 opens the video
 * URL in VideoWebViewActivity with the fixed label "返回". A value of 1 copies the item's fields
 * into a VideoShareCommentModel and launches VideoShareCommentFragment. Any other value does
 * nothing. Either branch acts only when VarComponent's current activity is a DesktopActivity or a
 * TerminalIndependenceActivity, and it casts the activity to match the launch overload.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.VideoShareCommentModel;
import com.meltavex.mobile.android.webview.VideoWebViewActivity;

class ProfileShareVideo$1 implements OnClickListener{
    ProfileShareVideo$1(ProfileShareVideo outer) {
        outer_$ = outer;
    }

    /**
     * The constructor sets this, and each click reads the item through it, so the values come from
     * the item at tap time rather than from when the listener was built.
     */
    private ProfileShareVideo outer_$;
	@Override
	public void onClick(View v) {
		if (outer_$.item.getVideoSupport() == 0) {
			if (VarComponent.getActivity() instanceof DesktopActivity) {
				VideoWebViewActivity.show((DesktopActivity) VarComponent
						.getActivity(), "返回", outer_$.item
						.getTitle(), outer_$.item.getVideoUrl(), false);
			} else if (VarComponent.getActivity() instanceof TerminalIndependenceActivity) {
				VideoWebViewActivity.show(
						(TerminalIndependenceActivity) VarComponent
								.getActivity(), "返回",
						outer_$.item.getTitle(), outer_$.item.getVideoUrl(),
						false);
			}
		} else if (outer_$.item.getVideoSupport() == 1) {
			// getThumbUrls() must hold at least one entry, since element 0 is read without a
			// length check and an empty array throws here.
			VideoShareCommentModel videoShareCommentModel = new VideoShareCommentModel(
					outer_$.item.getContent(),
					outer_$.item.getUserName(),
					0,
					false,
					outer_$.getTimestampLabel(),
					outer_$.item.getCommentCount(),
					0,
					outer_$.item.getContent(),
					outer_$.item.getSourceOwnerName(),
					outer_$.item.getVideoSupport(),
					outer_$.item.getVideoUrl(),
					outer_$.item.getShareUrl(),
					outer_$.item.getTitle(),
					outer_$.item.getThumbUrls()[0],
					outer_$.item.getSortOrder(),
					outer_$.item.getSourceId(),
					outer_$.item.getUserId(),
					outer_$.item.getSourceOwnerId(), 1,false);
			if (VarComponent.getActivity() instanceof DesktopActivity) {
				VideoShareCommentFragment.launch(
						(DesktopActivity) VarComponent.getActivity(),
						videoShareCommentModel);
			} else if (VarComponent.getActivity() instanceof TerminalIndependenceActivity) {
				VideoShareCommentFragment.launch(
						(TerminalIndependenceActivity) VarComponent
								.getActivity(), videoShareCommentModel);
			}
		}
	}
	
}
