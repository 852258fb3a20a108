package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

/**
 * The "search more" row asks the server for places matching the search text.
 */
class PoiListFragment$5 implements LoadMoreViewItem.onLoadListener {
    private PoiListFragment fragment;

    PoiListFragment$5(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        PoiListFragment.requestPoiSearch(fragment, fragment.searchEdit.getText().toString().trim());
    }
}
