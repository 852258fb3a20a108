/*
 * Handles a friend list reply by appending each friend's user id to the shared
 * ActionDealer.friendIds string. It then chains into ActionDealer.fetchLastStatuses with the same
 * request id. It broadcasts only on failure and sends no success broadcast of its own.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class FriendIdsCallback implements INetResponse {
	
	private Context context;
	private long requestId;

	/**
	 * Takes the context before the request id, the reverse of the sibling callbacks.
	 */
	FriendIdsCallback(Context context, long requestId) {
		this.context = context;
		this.requestId = requestId;
	}

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		Intent i = new Intent();
		i.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_FRIEND_REFRESH");

		if (response instanceof JsonObject) {
			JsonObject result = (JsonObject) response;
			if (!ActionDealer.isSuccess(result)) {
				i.putExtra("id", requestId);
				ActionDealer.broadcastFailure(context, i, result.getString("error_msg"), i.getAction());
				return;
			}
		}

		JsonObject result = ((JsonObject) response);
		JsonArray friendArray = result.getJsonArray("friend_list");
		JsonObject[] friends;
		if (friendArray != null && friendArray.size() > 0) {
			friends = new JsonObject[friendArray.size()];
			try {
				friendArray.copyInto(friends);
				// Appends to whatever friendIds already holds, in reverse list order: a list of 7
				// then 9 adds "9,7,".
				for (int k = friends.length - 1; k >= 0; k--) {
					long userId = friends[k].getLong("user_id");
					ActionDealer.friendIds = ActionDealer.friendIds.concat(userId + ",");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ActionDealer.fetchLastStatuses(context, requestId, null);
	}
}
