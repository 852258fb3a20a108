/*
 * Item click handler for the overflow menu. Its positions follow the label order set in
 * PhotosNew.onCreate: comment, share, owner profile and back to top. Each case runs its own checks
 * on the activity's fields and then dismisses the popup, whatever the outcome.
 */
package com.meltavex.mobile.android.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.publisher.InputPublisherActivity;
import com.meltavex.mobile.android.ui.base.TerminalIndependenceActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class PhotosNew$2 implements AdapterView.OnItemClickListener{
	private PhotosNew activity;
	PhotosNew$2(PhotosNew photos) {
		activity = photos;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		switch (position) {
		// Nothing opens while visibility still holds its -100 default. Once it is set, an
		// inaccessible album shows the private-photo toast, and any other album opens the comment
		// page with owner, album and password.
		case 0:
			// 评论
			if (activity.visibility != -100) {
				if (!activity.accessible) {
					Methods.showToast(Variables.applicationContext.getResources().getString(R.string.private_photo), false);
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("user_name", activity.userName);
					bundle.putLong("uid", activity.userId);
					bundle.putLong("aid", activity.albumId);
					bundle.putString("album_name", activity.albumName);
					bundle.putString("password", activity.password);
					TerminalIndependenceActivity.startFragmentWithArgs(
							activity,
							AlbumCommentFragment.class,
							bundle,
							true,
							false,
							-1
					);
				}
			}			
			
			activity.menuPopup.dismiss();
			break;
		case 1:
			// 分享到人人
			{
				// The handler is created before the checks but is used only if the publisher
				// opens; it sends the share request once the publisher returns text.
				PhotosNew$9 h = new PhotosNew$9(activity, activity.albumId, activity.userId);

				if (activity.visibility != -100) {
					if (!activity.accessible) {
						Methods.showToast(Variables.applicationContext.getResources().getString(R.string.private_photo), false);
					} else {
						// A visibility of 0 becomes 99, but any non-empty password forces 4, so
						// password albums always reach the cannot-share toast. These assignments
						// rewrite the activity's field, so later menu actions see the new value.
						if (activity.visibility == 0) {
							activity.visibility = 99;
						}
						if (activity.password != null && !"".equals(activity.password)) {
							activity.visibility = 4;
						}
						if (activity.visibility != 99) {
							Methods.showToast(
									Variables.applicationContext
											.getResources()
											.getString(
													R.string.photo_cannot_share),
									true);
						} else {
							// Unlike the top-bar share button, this passes the album and user ids
							// and a final 4 to the publisher.
							InputPublisherActivity
									.startSharePublisher(
											activity,
											Variables.applicationContext
													.getResources()
													.getString(
															R.string.photo_share_photos),
											Variables.applicationContext
													.getResources()
													.getString(
															R.string.photo_share_photonews),
											"",
											h,
											1,
											Variables.applicationContext
													.getResources()
													.getString(
															R.string.photo_share_send),
											activity.albumId,
											activity.userId,
											4);
						}
					}
				}				
			}
			activity.menuPopup.dismiss();
			break;

		// The profile page opens only with a nonzero user id and a non-empty name; startPhotoList
		// turns a null name into an empty one, which lands here as no action.
		case 2:
			// 全站
			if (activity.userId != 0 && activity.userName != null && !activity.userName.equals("")) {
				Bundle bundle = new Bundle();
				bundle.putLong("uid", activity.userId);
				bundle.putString("name", activity.userName);
				TerminalIndependenceActivity.startFragmentWithArgs(
						activity,
						ProfileContentFragment.class,
						bundle,
						true,
						false,
						-1
				);
			}
			activity.menuPopup.dismiss();
			break;
		// Does the same as the title click handler in PhotosNew$1.
		case 3:
			// 回到列表顶部
			if (activity.gridView != null) {
				activity.gridView.requestFocus();
				activity.gridView.setSelection(0);
			}
			activity.menuPopup.dismiss();
			break;


		}

	}
}
