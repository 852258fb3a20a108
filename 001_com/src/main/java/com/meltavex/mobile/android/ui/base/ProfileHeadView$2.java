/*
 * Posted to the view's handler; shows the head photo stored in the database.
 */
package com.meltavex.mobile.android.ui.base;

class ProfileHeadView$2 implements Runnable {
	private ProfileHeadView headView;

	ProfileHeadView$2(ProfileHeadView view) {
		headView = view;
	}

	@Override
	public void run() {
		headView.loadHeadPhotoFromDb();
	}
}
