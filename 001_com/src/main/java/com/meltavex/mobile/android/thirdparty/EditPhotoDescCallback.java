/*
 * Handles the reply to editing a photo description and broadcasts the caller's intent, with the
 * full reply as data on success.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class EditPhotoDescCallback implements INetResponse {
	
	private Intent intent;
	private Context context;

	EditPhotoDescCallback(Intent intent, Context context) {
		this.intent = intent;
		this.context = context;
	}

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		JsonObject result = (JsonObject) response;
		// Success needs both ActionDealer.isSuccess and a result field equal to 1, so a reply with
		// result 0 takes the failure path. On that path a missing error_msg becomes the text
		// "null".
		if (ActionDealer.isSuccess(result) && result.getLong("result") == 1) {
			intent.putExtra("result", true);
			intent.putExtra("data", response.toJsonString());
			context.sendBroadcast(intent);
		} else {
			ActionDealer.broadcastFailure(context, intent,
					result.getString("error_msg") != null ? result.getString("error_msg")
							: "null", "com.meltavex.mobile.android.thirdparty.action.RETURN_EDIT_PHOTO_DESC");
		}
	}
	
}
