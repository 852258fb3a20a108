/*
 * Callback for the head photo URL request. The "img" bytes of a successful response are handed to
 * the view's handler, so the view is updated on that handler's thread.
 */
package com.meltavex.mobile.android.ui.base;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileHeadView$3 implements INetResponse {
	final ProfileHeadView headView;

	ProfileHeadView$3(ProfileHeadView view) {
		headView = view;
	}

	@Override
	public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
		JsonObject jsonObject = (JsonObject) jsonValue;
		if (ServiceProvider.isSuccessZero(jsonObject)) {
			byte[] bytes = jsonObject.getBytes("img");
			// On failure or when there are no image bytes, nothing is posted and the placeholder
			// stays.
			if (bytes != null) {
				headView.handler.post(new ProfileHeadView$3$1(this, bytes));
			}
		}
	}
}
