/*
 * Handles a video upload reply. It broadcasts the caller's intent with the whole reply as data on
 * success, or passes the error to ActionDealer.broadcastFailure.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class VideoUploadCallback implements INetResponse {
	
	private Intent intent;
	private Context context;

	VideoUploadCallback(Intent intent, Context context) {
		this.intent = intent;
		this.context = context;
	}

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		if (response instanceof JsonObject) {
			// The shared ActionDealer.timer is cancelled for any JSON object reply, before success
			// is checked.
			if (ActionDealer.timer != null) ActionDealer.timer.cancel();
			JsonObject result = (JsonObject) response;
			if (ActionDealer.isSuccess(result)) {
				intent.putExtra("result", true);
				intent.putExtra("data", response.toJsonString());
				System.out.println(result.toString());
				context.sendBroadcast(intent);
			} else {
				ActionDealer.broadcastFailure(context, intent, result
						.getString("error_msg") != null ? result.getString("error_msg")
						: "null", "com.meltavex.mobile.android.thirdparty.action.RETURN_VIDEO_UPLOAD");
				// Failure returns here, so System.gc below runs only after success or after a
				// non-object reply, which sends no broadcast.
				return;
			}
		}
		System.gc();
	}
}
