/*
 * Handles a full friend list reply by replacing the local friends-info table. All rows are
 * deleted, then one row is inserted per friend with id, name and head image URL. Each id is also
 * appended to the shared ActionDealer.friendIds string. A reply with the request id and a result
 * flag is broadcast at the end.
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

final class FriendRefreshCallback implements INetResponse {
	
	private long requestId;
	private Context context;

	FriendRefreshCallback(long requestId, Context context) {
		this.requestId = requestId;
		this.context = context;
	}

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		Intent i = new Intent();
		i.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_FRIEND_REFRESH");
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
		// Deletion runs before the list is read, so a missing or empty friend_list leaves the
		// table empty while still reporting success.
		context.getContentResolver().delete(
				RenrenProviderConstants$FriendsInfo.CONTENT_URI, null, null);
		JsonObject result = ((JsonObject) response);
		JsonArray friendArray = result.getJsonArray("friend_list");
		JsonObject[] friends;
		if (friendArray != null && friendArray.size() > 0) {
			friends = new JsonObject[friendArray.size()];
			try {
				friendArray.copyInto(friends);
				// Friends are inserted from the last array index to the first, and ids append in
				// that order: 7 then 9 adds "9,7,".
				for (int k = friends.length - 1; k >= 0; k--) {
					long userId = friends[k].getLong("user_id");
					ActionDealer.friendIds = ActionDealer.friendIds.concat(userId + ",");
					String userName = friends[k].getString("user_name");
					String userImage = friends[k].getString("head_url");
					String friendGroup = friends[k].getString("group");
					ContentValues values = new ContentValues();
					values.put("user_id",
							userId);
					values.put("user_name",
							userName);
					values.put("user_image",
							userImage);
					context
							.getContentResolver()
							.insert(
									RenrenProviderConstants$FriendsInfo.CONTENT_URI,
									values);
				}
			} catch (Exception e) {
				// A failure partway keeps the rows already inserted and is only printed; result
				// true is still sent.
				e.printStackTrace();
			}
		}
		i.putExtra("result", true);
		context.sendBroadcast(i);
	}
}
