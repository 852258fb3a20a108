/*
 * Load-more listener for the page search: it advances pageIndex, clears searching so the next
 * response appends instead of clearing, and requests the following page for the same keyword.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

class SearchPageFragment$1 implements LoadMoreViewItem.onLoadListener {
	private SearchPageFragment fragment;

	SearchPageFragment$1(SearchPageFragment fragment) {
		

		this.fragment = fragment;
	}
	@Override
	public final void onLoad() {
		SearchPageFragment this_ = fragment;
		this_.pageIndex = this_.pageIndex + 1;
		fragment.searching = false;
		fragment.searchPages(fragment.keyword);
	}
}
