/*
 * Callback for the page search request: it updates no views itself and posts the request and
 * response to the activity's UI thread, where the companion runnable applies them.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class SearchPageFragment$3 implements INetResponse {
	final SearchPageFragment fragment;

	SearchPageFragment$3(SearchPageFragment fragment) {

		this.fragment = fragment;
	}

	@Override
	public final void onResponse(INetRequest iNetRequest, final JsonValue jsonValue) {
		fragment.activity.runOnUiThread(new SearchPageFragment$3$1(this, jsonValue, iNetRequest));
	}
}
