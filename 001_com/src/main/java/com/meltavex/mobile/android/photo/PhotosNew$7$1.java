/*
 * Runs on the UI thread with the photo list response. On success it fills the activity's parallel
 * photo arrays, one slot per returned photo, sets the album label and shows the grid. On failure
 * it uses the error code to choose between asking for a password, closing the activity, showing a
 * session toast or marking the album inaccessible.
 */
package com.meltavex.mobile.android.photo;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.ui.PasswordInputView;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotosNew$7$1 implements Runnable{
	final PhotosNew$7 owner;
	private INetRequest request;
	private JsonValue response;
	PhotosNew$7$1(PhotosNew$7 callback, JsonValue jsonValue, INetRequest iNetRequest) {
		this.owner = callback;
		this.response = jsonValue;
		this.request = iNetRequest;
	}
	@Override
	public void run() {
		JsonObject json = (JsonObject) response;
		// The progress bar is faded out and hidden first, on success and failure alike.
		owner.activity.progressBar.startAnimation(AnimationUtils.loadAnimation(owner.activity, R.anim.anim_alpha_out));
		owner.activity.progressBar.setVisibility(View.GONE);

		if (Methods.checkResponse(request, json)) {
			owner.activity.photosCount = (int) json.getNum("count");
			// A missing visible field defaults to 99, the value the share checks accept.
			owner.activity.visibility = (int) json.optNum("visible", 99L);
			JsonArray pjsarr = json.getJsonArray("photo_list");
			// An empty or missing list shows a no-image toast and leaves the arrays untouched, yet
			// still marks the album accessible.
			if (null != pjsarr && pjsarr.size() != 0) {
				JsonObject[] photoLists = new JsonObject[pjsarr.size()];
				pjsarr.copyInto(photoLists); // 获取具体的photolist 即 此相册的具体图片list对象。

				int length = photoLists.length;
				// Every array gets the same length, so one grid position indexes all of them; the
				// adapter's count is pids.length.
				owner.activity.pids = new long[length];
				owner.activity.headUrls = new String[length];
				owner.activity.largeUrls = new String[length];
				owner.activity.descriptions = new String[length];
				owner.activity.viewCounts = new int[length];
				owner.activity.commentCounts = new int[length];

				owner.activity.placeNames = new String[length];
				owner.activity.placeIds = new String[length];
				owner.activity.locationIds = new long[length];
				owner.activity.locations = new String[length];
				owner.activity.longitudes = new long[length];
				owner.activity.latitudes = new long[length];

				// The screen size level picks URL sizes: below 3 uses img_head thumbnails, and 3
				// or more uses img_main. Only level 4 uses img_origin for the large view; the
				// others use img_large.
				int pl = ImagePool.getScreenSizeLevel();
				for (int i = 0; i < length; ++i) {
					owner.activity.pids[i] = photoLists[i].getNum("id");
					if (pl < 3) {
						owner.activity.headUrls[i] = photoLists[i].getString("img_head");
					} else {
						owner.activity.headUrls[i] = photoLists[i].getString("img_main");
					}
					if (pl == 4) {
						owner.activity.largeUrls[i] = photoLists[i].getString("img_origin");
					} else {
						owner.activity.largeUrls[i] = photoLists[i].getString("img_large");
					}
					owner.activity.descriptions[i] = photoLists[i].getString("caption");
					owner.activity.commentCounts[i] = (int) photoLists[i].getNum("comment_count");
					owner.activity.viewCounts[i] = (int) photoLists[i].getNum("view_count");
					//位置
					JsonObject lbsDataObject = photoLists[i].getJsonObject("lbs_data");
					// Photos without location data keep null strings and zero numbers at their
					// index in the location arrays.
					if (lbsDataObject != null) {
						if (lbsDataObject.size() > 0) {
							owner.activity.placeNames[i] = lbsDataObject.getString("pname");
							owner.activity.placeIds[i] = lbsDataObject.getString("pid");
							owner.activity.locationIds[i] = lbsDataObject.getNum("id");
							owner.activity.locations[i] = lbsDataObject.getString("location");
							owner.activity.longitudes[i] = lbsDataObject.getNum("longitude");
							owner.activity.latitudes[i] = lbsDataObject.getNum("latitude");
						}
					}
				}

				if (owner.activity.pids != null) {
					// A total above 500 puts a plus after the loaded count, e.g. 500 loaded with
					// count 730 shows "(500+张)"; 40 loaded with count 40 shows "(40张)".
					if (owner.activity.photosCount > 500) {
						owner.activity.countView.setText(owner.activity.albumName + "(" + owner.activity.pids.length + "+张)");
					} else {
						owner.activity.countView.setText(owner.activity.albumName + "(" + owner.activity.pids.length + "张)");
					}
				}
				owner.activity.showPhotos();
			} else {
				Methods.showToast(Variables.applicationContext.getResources().getString(R.string.photo_cannot_noimage), true);
				owner.activity.accessible = true;
			}
		} else {
			int error_code = (int) json.getNum("error_code");
			if (error_code == 20105 || error_code == 20003) {

				//密码验证界面
				owner.activity.passwordInput = new PasswordInputView(owner.activity);
				owner.activity.passwordInput.setOnOkListener(new PhotosNew$7$1$1(PhotosNew$7$1.this));

				owner.activity.passwordInput.setOnCancelListener(new PhotosNew$7$1$2(PhotosNew$7$1.this));


			} else if (error_code == 200) {
				// Error code 200 closes the activity with the pop-back transition.
				owner.activity.finish();
				owner.activity.overridePendingTransition(R.anim.slide_fade_front_back_pop_back, R.anim.slide_fade_front_back_pop_front);
			} else if (Methods.isSessionError(json)) {
				Methods.showDefaultToast();
			} else if (error_code == 20001) {
				// Code 20001 marks the album inaccessible and sets visibility to 0, so comment and
				// share then show the private-photo toast.
				owner.activity.accessible = false;
				owner.activity.visibility = 0;
			}
		}

	}
}
