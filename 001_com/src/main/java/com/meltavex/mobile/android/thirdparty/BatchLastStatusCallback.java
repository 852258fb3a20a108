/*
 * Handles the reply to a batch request for friends' latest statuses. A failed reply is broadcast
 * at once with its error_msg. Otherwise each entry of status_list updates the matching row of the
 * friends-info content provider. A reply carrying the request id and a result flag is then
 * broadcast.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class BatchLastStatusCallback implements INetResponse {
	
	/**
	 * Echoed as the "id" extra so the receiver can match the reply to its request.
	 */
	private long requestId;
	private Context context;

	BatchLastStatusCallback(long requestId, Context context) {
		this.requestId = requestId;
		this.context = context;
	}

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		Intent i = new Intent();
		i.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_BATCH_GET_LAST_STATUS");
		i.putExtra("id", requestId);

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
		JsonArray statusJsonArray = result.getJsonArray("status_list");
		JsonObject[] statuss;
		// A missing or empty status_list updates nothing and still reports success.
		if (statusJsonArray != null && statusJsonArray.size() > 0) {
			statuss = new JsonObject[statusJsonArray.size()];
			try {
				statusJsonArray.copyInto(statuss);
				for (int k = 0; k < statuss.length; k++) {
					String content = statuss[k].getString("content");
					long userId = statuss[k].getLong("user_id");
					long doTime = statuss[k].getLong("do_time");
					ContentValues values = new ContentValues();
					values.put("user_last_status",
							content);
					values.put("user_last_time",
							doTime);
					// Rows are matched by a where clause built from the id, so user_id 42 gives
					// "user_id=42"; an id with no row changes nothing.
					context.getContentResolver().update(
							RenrenProviderConstants$FriendsInfo.CONTENT_URI,
							values,
							"user_id="
									+ userId, null);
				}
			} catch (Exception e) {
				// Any parse or update failure stops the loop and keeps the rows already updated.
				// It then reports result false without an error_msg.
				e.printStackTrace();
				i.putExtra("result", false);
				context.sendBroadcast(i);
				return;
			}
		}

		i.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_BATCH_GET_LAST_STATUS");
		i.putExtra("result", true);
		context.sendBroadcast(i);
	}
}
