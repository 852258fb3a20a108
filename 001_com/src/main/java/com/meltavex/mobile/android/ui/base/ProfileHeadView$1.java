package com.meltavex.mobile.android.ui.base;

import com.meltavex.mobile.android.R;

class ProfileHeadView$1 implements Runnable {
	private ProfileHeadView headView;

	ProfileHeadView$1(ProfileHeadView view) {
		headView = view;
	}

	@Override
	public void run() {
		// Shows the default head drawable. Run at once, before the head photo lookup sets the photo.
		headView.headImage.setImageResource(R.drawable.default_head);
	}
}
