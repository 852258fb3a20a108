/*
 * Reports only whether a request succeeded, adding a result flag (and error_msg on failure) to the
 * caller's intent and broadcasting it. The reply is assumed to be a JSON object, and no reply data
 * is passed on.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class ResultOnlyCallback implements INetResponse {
	
	private Intent intent;
	private Context context;

	ResultOnlyCallback(Intent intent, Context context) {
		this.intent = intent;
		this.context = context;
	}

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		JsonObject result = (JsonObject) response;
		if (ActionDealer.isSuccess(result)) {
			intent.putExtra("result", true);
		} else {
			intent.putExtra("result", false);
			String error_msg = result.getString("error_msg");
			intent.putExtra("error_msg", error_msg);
		}
		context.sendBroadcast(intent);
	}
}
