/*
 * Applies one page-search response on the UI thread. A checked first response clears old pages,
 * each checked response ends the footer's loading state and appends any returned pages, and a
 * first response with no pages swaps in the no-data view with a message and a toast. Whatever the
 * outcome, a view that is showing is hidden at the end.
 */
package com.meltavex.mobile.android.friends;

import android.view.ViewStub;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class SearchPageFragment$3$1 implements Runnable {
	private JsonValue value;
	private INetRequest request;
	private SearchPageFragment$3 outer;

	SearchPageFragment$3$1(SearchPageFragment$3 outer, JsonValue response, INetRequest request) {
		

		this.outer = outer;
		this.value = response;
		this.request = request;
	}

	public void run() {
		if (this.value instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) this.value;
			if (Methods.checkResponse(request, jsonObject)) {
				// Captured before clearPages and used below, because the empty-result branch
				// applies only to the first search.
				boolean firstSearch = outer.fragment.searching;
				if (outer.fragment.searching) {
					outer.fragment.clearPages();
				}

				outer.fragment.loadMoreView.finishLoading();
				JsonArray friendArray = jsonObject.getJsonArray("page_list");
				// An empty first page swaps the list for the no-data view; earlier pages are kept
				// otherwise.
				if ((friendArray == null || friendArray.size() <= 0) && firstSearch) {
					ViewStub  emptyView = (ViewStub) outer.fragment.containerLayout.findViewById(R.id.common_list_no_data_stub);
					emptyView.inflate();
					outer.fragment.listView.setAdapter(null);
					outer.fragment.listView.setEmptyView(emptyView);
					TextView textView = (TextView) outer.fragment.containerLayout.findViewById(R.id.search_no_friend_text);
					new StringBuilder().append("---textView==").append(textView).toString();

					Methods.cleanup();
					textView.setText(outer.fragment.getResources().getString(R.string.search_page_no_result));
					Methods.showToast(Variables.applicationContext.getResources().getString(R.string.SearchPageFragment_java_1), false);
				} else if (friendArray != null && friendArray.size() > 0) {
					outer.fragment.appendPages(friendArray);
				}
			} else {
				// A response that fails the check still calls finishLoading, as a successful one
				// does.
				outer.fragment.loadMoreView.finishLoading();
			}
		}

		// Runs for non-object responses too, so the view shown by the posted runnable is hidden
		// even when the search fails.
		if (outer.fragment.isViewShowing()) {
			outer.fragment.hideView();
		}
	}
}
