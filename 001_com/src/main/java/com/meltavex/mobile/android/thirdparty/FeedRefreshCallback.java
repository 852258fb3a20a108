/*
 * Handles the reply to a news feed refresh. Each entry of feed_list is converted with
 * ActionDealer.buildNewsFeedValues, and a reply with the request id is broadcast. Failure is
 * reported only when the server reply itself fails.
 */
package com.meltavex.mobile.android.thirdparty;

import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Vector;

final class FeedRefreshCallback implements INetResponse{
	
	private long requestId;
	private Context context;

	FeedRefreshCallback(long requestId, Context context) {
		this.requestId = requestId;
		this.context = context;
	}

	@Override
	public final void onResponse(INetRequest req, JsonValue response) {
		Intent i = new Intent();
		i.setAction("com.meltavex.mobile.android.thirdparty.action.RETURN_NEWSFEED_REFRESH");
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
		JsonArray feedArray = result.getJsonArray("feed_list");
		
		// Nothing is converted for a missing or empty feed_list, yet success is still reported.
		if (feedArray != null && feedArray.size() > 0) {
			JsonObject[] feeds = new JsonObject[feedArray.size()];
			Vector vector = new Vector();
			try {
				feedArray.copyInto(feeds);
				// Entries are processed from the last array index down to the first.
				for (int k = feeds.length - 1; k >= 0; k--) {
					vector.add(ActionDealer.buildNewsFeedValues(context,
							feeds[k]));
				}
			} catch (Exception e) {
				// A conversion error ends the loop early but is only printed, so the broadcast
				// below still reports result true.
				e.printStackTrace();
			}
			new StringBuilder("Saved ").append(feedArray.size()).append(" feeds").toString();
		}
		i.putExtra("result", true);
		context.sendBroadcast(i);
	}
}
