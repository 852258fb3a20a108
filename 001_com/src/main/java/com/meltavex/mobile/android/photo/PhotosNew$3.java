/*
 * Dismiss listener for the overflow menu popup; it keeps the activity but does nothing when the
 * popup closes.
 */
package com.meltavex.mobile.android.photo;

import android.widget.PopupWindow;

	class PhotosNew$3 implements PopupWindow.OnDismissListener{
		private PhotosNew activity;
		PhotosNew$3(PhotosNew photos) {
			activity = photos;
		}
		@Override
		public void onDismiss() {
		}
	}
