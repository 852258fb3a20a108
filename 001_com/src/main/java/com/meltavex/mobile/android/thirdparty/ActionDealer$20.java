/*
 * Receives an image reply and broadcasts the raw bytes from the "img" field under "imgData" with
 * result true. A successful reply without image bytes is still reported as result false, as is any
 * unsuccessful one.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class ActionDealer$20 implements INetResponse {

	private Intent intent;
	private Context context;
	
	ActionDealer$20(Intent intent,Context context){
		this.intent = intent;
		this.context = context;
	}
	
	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		// A reply that is not a JsonObject is ignored, so the caller receives no broadcast.
		if(response instanceof JsonObject) {
			JsonObject result = (JsonObject)response;
			if(ActionDealer.isSuccess(result)) {
				byte[] imgData = result.getBytes("img");
				if(imgData != null) {
					intent.putExtra("result", true);
					intent.putExtra("imgData", imgData);
				} else {
					intent.putExtra("result", false);
				}
			} else {
				intent.putExtra("result", false);
			}
			context.sendBroadcast(intent);
		}
	}
}
