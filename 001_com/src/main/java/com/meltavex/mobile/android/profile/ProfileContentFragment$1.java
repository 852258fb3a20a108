/*
 * Load listener that, on each onLoad call, sets the fragment's skipAppend flag, clears refreshing
 * and only then calls loadData, so loadData already sees both flags in their new state.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.view.LoadMoreViewItem;

class ProfileContentFragment$1 implements LoadMoreViewItem.onLoadListener {
    private ProfileContentFragment fragment;
    
    ProfileContentFragment$1(final ProfileContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onLoad() {
        this.fragment.skipAppend = true;
        this.fragment.refreshing = false;
        this.fragment.loadData();
    }
}
