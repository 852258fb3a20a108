/*
 * Applies one friend search response on the UI thread: a checked first-page response clears old
 * results, each checked page updates the load-more footer and either appends friends or shows the
 * no-result view with a toast, and the progress dialog is hidden in every case.
 */
package com.meltavex.mobile.android.friends;

import android.view.ViewStub;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class SearchOnlineFriendFragment$3$1 implements Runnable {
	private JsonValue value;
	private INetRequest request;
	private SearchOnlineFriendFragment$3 outer;

	SearchOnlineFriendFragment$3$1(SearchOnlineFriendFragment$3 outer, JsonValue response, INetRequest request) {
		

		this.outer = outer;
		this.value = response;
		this.request = request;
	}

	public void run() {
		if (this.value instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) value;
			if (Methods.checkResponse(request, jsonObject)) {
				if (outer.fragment.searching) {
					outer.fragment.clearResults();
				}

				outer.fragment.loadMoreView.finishLoading();
				// The size is read before this page is appended, so with total 45 the footer shows
				// after page one (45 > 20 + 0) and page two (45 > 40) but not after page three (45
				// > 60).
				outer.fragment.setLoadMoreVisible(jsonObject.getNum("total") > ((long) 20 + outer.fragment.friendItems.size()));
				JsonArray jsonArray = jsonObject.getJsonArray("friends");
				if (jsonArray == null || jsonArray.size() <= 0) {
					ViewStub  emptyView = (ViewStub) outer.fragment.rootLayout.findViewById(R.id.no_result_view_stub);
					emptyView.inflate();
					outer.fragment.listView.setAdapter(null);
					outer.fragment.listView.setEmptyView(emptyView);
					Methods.showToast(Variables.applicationContext.getResources().getString(R.string.friend_tabItems_noFriends), false);
				} else {
					outer.fragment.appendFriends(jsonArray);
				}
			}
		}

		// Runs even when the response is not an object or fails the check, so a failed search
		// still closes the dialog.
		outer.fragment.showProgress(null, false);
	}
}
