/*
 * Click listener for the owner-name span built in fillHeaderViews; it opens a profile keyed by the
 * fragment's shareTime. The activity is cast to BaseActivity, so hosting the fragment in any other
 * activity throws ClassCastException on click.
 */
package com.meltavex.mobile.android.shareContent;

import android.view.View;

import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;

class ShareAlbumCommentFragment$3 implements View.OnClickListener {
	private ShareAlbumCommentFragment fragment;
	ShareAlbumCommentFragment$3(
			ShareAlbumCommentFragment shareAlbumCommentFragment) {
		this.fragment = shareAlbumCommentFragment;
	}

	/**
	 * Opens the profile using ownerName, the displayed owner text set by fillHeaderViews.
	 */
	@Override
	public void onClick(View v) {
		ProfileContentFragment.openProfile((BaseActivity) fragment.activity, fragment.shareTime,
				fragment.ownerName);
	}
}
