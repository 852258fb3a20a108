/*
 * Click handler for the top share button. It runs the same visibility, access and password checks
 * as the menu share. If they pass, it opens the share publisher with a PhotosNew$8 handler, which
 * sends the share request once text has been entered.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class PhotosNew$5 implements View.OnClickListener{
	private PhotosNew activity;

	PhotosNew$5(PhotosNew photos) {
		activity = photos;
	}
	@Override
	public void onClick(View v) {
		//分享功能实现
		PhotosNew$8 h = new PhotosNew$8(activity, activity.albumId, activity.userId);

		if (activity.visibility != -100) {
			if (!activity.accessible) {
				Methods.showToast(Variables.applicationContext.getResources().getString(R.string.private_photo), false);
			} else {
				if (activity.visibility == 0) {
					activity.visibility = 99;
				}
				// A non-empty password sets visibility to 4, so a protected album always ends at
				// the share-forbidden toast.
				if (activity.password != null && !"".equals(activity.password)) {
					activity.visibility = 4;
				}
				if (activity.visibility != 99) {
					Methods.showToast(Variables.applicationContext.getResources().getString(R.string.photo_share_forbidden), true);
				} else {
					// Here the album id, user id and last argument go to the publisher as 0; the
					// ids reach the request only through the handler.
					InputPublisherActivity.startSharePublisher(activity,
							Variables.applicationContext.getResources().getString(R.string.share_to_renren),
							Variables.applicationContext.getResources().getString(R.string.photo_share_hint),
							"",
							h,
							1,
							Variables.applicationContext.getResources().getString(R.string.photo_share_button),
							0L,
							0L,
							0);
				}
			}
		}
		
		
	}
}
