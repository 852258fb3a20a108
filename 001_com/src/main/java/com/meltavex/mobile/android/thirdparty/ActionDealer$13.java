/*
 * Receives the reply to a photo deletion and broadcasts the caller's intent with only result true
 * on success, attaching no data. On failure it passes the server's message, or the text "null"
 * when there is none, to ActionDealer.broadcastFailure with the delete-photo return action.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class ActionDealer$13 implements INetResponse {

	private Intent intent;
	private Context context;
	
	ActionDealer$13(Intent intent,Context context){
		this.intent = intent;
		this.context = context;
	}
	
	@Override
	public final void onResponse(INetRequest request, JsonValue response) {

		// A reply that is not a JsonObject makes this cast throw before any broadcast.
		JsonObject result = (JsonObject) response;
		if (ActionDealer.isSuccess(result)) {
			// 操作成功
            intent.putExtra("result", true);
            context.sendBroadcast(intent);
		}else{
            String errorMsg = "null";
            if(result.getString("error_msg")!=null) {
                errorMsg = result.getString("error_msg");
            }
            ActionDealer.broadcastFailure(context, intent, errorMsg, "com.meltavex.mobile.android.thirdparty.action.RETURN_DELETE_PHOTO");
		}
	}

}
