/*
 * Load-more callback that marks the fragment as refreshing rather than loading, then calls its
 * loadData; both flags are written first, so they already hold during that call.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.view.LoadMoreViewItem.onLoadListener;

class NewsfeedContentFragment$4 implements onLoadListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$4(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoad() {
        fragment.isRefreshing = true;
        fragment.isLoading = false;
        fragment.loadData();
    }
}
