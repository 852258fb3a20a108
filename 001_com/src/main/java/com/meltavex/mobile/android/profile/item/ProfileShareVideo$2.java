/*
 * Listens for taps on the holder's image0 view, which ProfileShareVideo.bindHolder sets up. It
 * routes the same way as the title-span listener. The outer item's getVideoSupport() value picks
 * between a web view of getVideoUrl() and the comment fragment fed by a VideoShareCommentModel.
 * Navigation happens only when VarComponent's current activity is a DesktopActivity or a
 * TerminalIndependenceActivity. With any other activity, the click has no visible effect.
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

class ProfileShareVideo$2 implements OnClickListener{
	ProfileShareVideo$2(ProfileShareVideo outer) {
		outer_$ = outer;
	}

	/**
	 * This is the outer event, and each click reads its item field rather than a copy made when
	 * bindHolder ran.
	 */
	private ProfileShareVideo outer_$;
	@Override
	public void onClick(View v) {
		// Only page counts 0 and 1 lead anywhere. 0 goes to the web view with getTitle() and
		// getVideoUrl(), and 1 goes to the comment screen.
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
			// The argument order matches the other comment listeners exactly. getThumbUrls() must
			// be non-empty, because index 0 is read directly and an empty array throws before
			// anything launches.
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
			// The model is built before this check, so it is still created when neither activity
			// type matches and the click ends without launching.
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
