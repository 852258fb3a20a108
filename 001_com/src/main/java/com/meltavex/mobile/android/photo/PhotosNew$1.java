/*
 * Click handler that moves focus to the photo grid and scrolls it back to its first item, when the
 * grid exists.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;

// 点击顶部 回到列表顶部
class PhotosNew$1 implements View.OnClickListener{
	private PhotosNew activity;
	PhotosNew$1(PhotosNew photos) {
		activity = photos;
	}
	@Override
	public void onClick(View v) {
		if (activity.gridView != null) {
			activity.gridView.requestFocus();
			activity.gridView.setSelection(0);
		}
	}
}
