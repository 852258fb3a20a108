/*
 * Top back button handler: it closes the activity with the same pop-back slide transition used by
 * the back key and the other exit paths.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;

import com.meltavex.mobile.android.R;

class PhotosNew$4 implements View.OnClickListener{
	private PhotosNew activity;
	PhotosNew$4(PhotosNew photos) {
		activity = photos;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(
				R.anim.slide_fade_front_back_pop_back,
				R.anim.slide_fade_front_back_pop_front
		);
	}		
}
