/*
 * Reports the outcome of a friend request as a toast on the UI thread: success when the checked
 * response has result 1, failure for any other result.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class SearchOnlineFriendFragment$4$1 implements Runnable {
	private JsonValue value;
	private INetRequest request;
	private SearchOnlineFriendFragment$4 outer;

	SearchOnlineFriendFragment$4$1(SearchOnlineFriendFragment$4 outer, JsonValue response, INetRequest request) {
		

		this.value = response;
		this.request = request;
	}

	public void run() {
		// A non-object response, or one that fails the check, shows no toast at all; only a
		// checked object response gives feedback.
		if (this.value != null && this.value instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) value;
			if (Methods.checkResponse(request, jsonObject)) {
				// 1 means the friend request was sent successfully
				if ((int) jsonObject.getNum("result") == 1) {
					Methods.showToast(Variables.applicationContext.getResources().getString(R.string.search_add_friend_success), true);
				} else {
					Methods.showToast(Variables.applicationContext.getResources().getString(R.string.search_add_friend_failure), true);
				}
			}
		}
	}
}
