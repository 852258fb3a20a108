/*
 * Receives a reply and always broadcasts the caller's intent. A null request means the call
 * produced no usable request and is reported as result false. A successful JsonObject adds result
 * true and the reply as "data". An unsuccessful one adds result false and the error message.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class ActionDealer$19 implements INetResponse {

	private Intent intent;
	private Context context;
	
	ActionDealer$19(Intent intent,Context context){
		this.intent = intent;
		this.context = context;
	}
	
	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		if(request == null) {
			intent.putExtra("result", false);
			context.sendBroadcast(intent);
			return;
		}
		// A reply that is not a JsonObject skips this block, so the intent goes out with no result
		// extra at all.
		if (response instanceof JsonObject) {
			JsonObject result = (JsonObject) response;
			if (ActionDealer.isSuccess(result)) {
				// 成功取得数据
				intent.putExtra("result", true);
				intent.putExtra("data", result.toJsonString());
			} else {
				intent.putExtra("result", false);
				intent.putExtra("error_msg", result
						.getString("error_msg"));
			}
		}
		context.sendBroadcast(intent);
	}

}
