/*
 * Load-more listener of the local footer: it asks for the page at topPage by poi id, as an append
 * and without progress.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

class PoiFragment$3 implements LoadMoreViewItem.onLoadListener {
	private PoiFragment fragment;

	PoiFragment$3(PoiFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoad() {
		PoiFragment.requestLocalFeeds(fragment, fragment.poiId, true, false);
	}
}
