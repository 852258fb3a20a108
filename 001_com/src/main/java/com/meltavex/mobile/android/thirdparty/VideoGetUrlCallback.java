/*
 * Handles a video URL reply. On success the caller's intent carries result true, the whole reply
 * as data, and the url and item_code fields as extras of their own.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class VideoGetUrlCallback implements INetResponse {
	
	private Intent intent;
	private Context context;

	VideoGetUrlCallback(Intent intent, Context context) {
		this.intent = intent;
		this.context = context;
	}

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		// A reply that is not a JSON object sends no broadcast at all, unlike GenericDataCallback.
		if (response instanceof JsonObject) {
			JsonObject result = (JsonObject) response;
			if (ActionDealer.isSuccess(result)) {
				intent.putExtra("result", true);
				intent.putExtra("data", response.toJsonString());
				intent.putExtra("url", result.getString("url"));
				intent.putExtra("item_code", result.getString("item_code"));
				System.out.println("URL is " + result.getString("url"));
				System.out.println("item_code is " + result.getString("item_code"));
				context.sendBroadcast(intent);
			} else {
				// A missing error_msg becomes the literal text "null".
				ActionDealer.broadcastFailure(context, intent, result
						.getString("error_msg") != null ? result.getString("error_msg")
						: "null", "com.meltavex.mobile.android.thirdparty.action.RETURN_VIDEO_GET_URL");
			}
		}
	}
}
