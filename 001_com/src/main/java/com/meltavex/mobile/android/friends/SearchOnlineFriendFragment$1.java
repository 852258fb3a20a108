/*
 * Load-more listener for the online friend search: each call asks the fragment for the next result
 * page and clears its searching flag, so the response is appended to the list rather than
 * replacing it.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

class SearchOnlineFriendFragment$1 implements LoadMoreViewItem.onLoadListener {
	private SearchOnlineFriendFragment fragment;

	SearchOnlineFriendFragment$1(SearchOnlineFriendFragment fragment) {
		

		this.fragment = fragment;
	}
	@Override
	public final void onLoad() {
		SearchOnlineFriendFragment this_ = fragment;
		this_.pageIndex = this_.pageIndex + 1;
		fragment.searching = false;
		fragment.searchFriends(fragment.keyword);
	}
}
