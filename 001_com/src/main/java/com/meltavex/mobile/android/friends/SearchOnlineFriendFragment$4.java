/*
 * Callback passed with each friend request from the online search fragment; it posts the response
 * to the UI thread, where the companion runnable turns the result into a success or failure toast.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class SearchOnlineFriendFragment$4 implements INetResponse {
	private SearchOnlineFriendFragment fragment;

	SearchOnlineFriendFragment$4(SearchOnlineFriendFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		fragment.activity.runOnUiThread(new SearchOnlineFriendFragment$4$1(this, response, request));
	}
}
