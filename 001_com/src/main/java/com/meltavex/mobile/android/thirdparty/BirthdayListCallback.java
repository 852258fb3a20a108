/*
 * Handles the reply to a friends' birthday request. It broadcasts the birthday list as a JSON
 * string on success, or the server's error message on failure, tagged with the request id.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class BirthdayListCallback implements INetResponse {
	
	private long requestId;
	private Context context;

	BirthdayListCallback(long requestId, Context context) {
		this.requestId = requestId;
		this.context = context;
	}

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		Intent i = new Intent();
		i.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_FRIEND_BIRTH");
		i.putExtra("id", requestId);

		// Only a JSON object is checked for failure; any other reply falls through to the success
		// path.
		if (response instanceof JsonObject) {
			JsonObject result = (JsonObject) response;
			if (!ActionDealer.isSuccess(result)) {
				i.putExtra("result", false);
				String error_msg = result.getString("error_msg");
				i.putExtra("error_msg", error_msg);
				context.sendBroadcast(i);
				return;
			}
		}

		JsonObject result = ((JsonObject) response);
		JsonArray birthdayListObject = result.getJsonArray("birthday_list");

		// The data extra is present only when birthday_list exists; an absent list still reports
		// result true.
		if (birthdayListObject != null) {
			i.putExtra("data", birthdayListObject.toJsonString());
		}
		i.putExtra("result", true);
		context.sendBroadcast(i);
	}
}
