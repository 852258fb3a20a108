/*
 * Network callback for the photo list request. It does no work itself and passes the request and
 * response to PhotosNew$7$1 through runOnUiThread, so all view and field updates happen on the UI
 * thread.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

//相册照片列表请求的回调
class PhotosNew$7 implements INetResponse{
	final PhotosNew activity;
	PhotosNew$7(PhotosNew photos) {
		activity = photos;
	}
	@Override
	public final void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {

		 
		activity.runOnUiThread(new PhotosNew$7$1(this, jsonValue, iNetRequest));
	}
}
