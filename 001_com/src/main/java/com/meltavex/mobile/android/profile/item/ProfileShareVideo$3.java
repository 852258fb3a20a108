/*
 * Listens for taps on the holder's commentLayout, which ProfileShareVideo.bindHolder sets up. It
 * opens the comment fragment without checking getVideoSupport(). It logs a marker through
 * Methods.reservedLog, copies the outer item's fields into a VideoShareCommentModel in the same
 * order as the video listeners, and launches VideoShareCommentFragment. The launch happens only
 * when the current activity is a DesktopActivity or a TerminalIndependenceActivity.
 */
package com.meltavex.mobile.android.profile.item;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.VideoShareCommentFragment;
import com.meltavex.mobile.android.video.VideoShareCommentModel;

class ProfileShareVideo$3 implements OnClickListener{
	ProfileShareVideo$3(ProfileShareVideo outer) {
		outer_$ = outer;
	}

	private ProfileShareVideo outer_$;
	@Override
	public void onClick(View v) {
		Methods.reservedLog(null, "dev", "ok---comment");
		// An empty getThumbUrls() array makes this throw before any launch, since element 0 is
		// read without a length check.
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
			VideoShareCommentFragment.launch((DesktopActivity) VarComponent
					.getActivity(), videoShareCommentModel);
		} else if (VarComponent.getActivity() instanceof TerminalIndependenceActivity) {
			VideoShareCommentFragment.launch(
					(TerminalIndependenceActivity) VarComponent
					.getActivity(), videoShareCommentModel);
		}
	}

}
