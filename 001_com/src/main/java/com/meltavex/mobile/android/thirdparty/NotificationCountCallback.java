/*
 * Reads the friend request, reply and message counters from a notification count reply and
 * broadcasts them as long extras on the caller's intent.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class NotificationCountCallback implements INetResponse {
	
	private Intent intent;
	private Context context;

	NotificationCountCallback(Intent intent, Context context) {
		this.intent = intent;
		this.context = context;
	}

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		if (response instanceof JsonObject) {
			JsonObject result = (JsonObject) response;
			if (ActionDealer.isSuccess(result)) {
				long friendRequestCount = result.getLong("friend_request_count");
				long gossipReplyCount = result.getLong("gossip_reply_count");
				long messageCount = result.getLong("message_count");
				intent.putExtra("result", true);
				intent.putExtra("friendRequestCount", friendRequestCount);
				// Extra names differ from the JSON names: gossip_reply_count goes out as
				// fangleCount and message_count as newMessageCount, so receivers must use these
				// keys.
				intent.putExtra("fangleCount", gossipReplyCount);
				intent.putExtra("newMessageCount", messageCount);
			} else {
				intent.putExtra("result", false);
				String error_msg = result.getString("error_msg");
				intent.putExtra("error_msg", error_msg);
			}
		}
		// A reply that is not a JSON object is still broadcast, without any result extra.
		context.sendBroadcast(intent);
	}
}
