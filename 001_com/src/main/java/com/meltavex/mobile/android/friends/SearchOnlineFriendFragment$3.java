/*
 * Callback for the friend search request: it updates no views itself but posts the request and
 * response to the activity's UI thread, where the companion runnable applies them.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class SearchOnlineFriendFragment$3 implements INetResponse {
	final SearchOnlineFriendFragment fragment;

	SearchOnlineFriendFragment$3(SearchOnlineFriendFragment fragment) {
		

		this.fragment = fragment;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		fragment.activity.runOnUiThread(new SearchOnlineFriendFragment$3$1(this, response, request));
	}
}
