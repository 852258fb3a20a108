/*
 * Show listener that onCreateView installs on the fragment; when it fires, it calls
 * loadFriendsIfEmpty, so a fetch starts only while the contact adapter is null or has no rows.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.ui.base.BaseFragment;

class SharedFriendsFragment$2 implements BaseFragment.OnShowListener {
    private SharedFriendsFragment fragment;

    SharedFriendsFragment$2(SharedFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow() {
        fragment.loadFriendsIfEmpty();
    }
}
