package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

/**
 * The header row loads the next page of nearby places (requestId was advanced by the last page).
 */
class PoiListFragment$3 implements LoadMoreViewItem.onLoadListener {
    private PoiListFragment fragment;

    PoiListFragment$3(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        PoiListFragment.loadPois(fragment, true, null, false, 0);
    }
}
