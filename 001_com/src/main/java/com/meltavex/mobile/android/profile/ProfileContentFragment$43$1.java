/*
 * Runnable that turns off load-more and gives the feed adapter a new empty list when the album tab
 * is picked.
 */
package com.meltavex.mobile.android.profile;

import java.util.ArrayList;

class ProfileContentFragment$43$1 implements Runnable {
    private ProfileContentFragment$43 owner;

    ProfileContentFragment$43$1(ProfileContentFragment$43 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.setLoadMoreVisible(false);
        this.owner.fragment.feedAdapter.setData(new ArrayList());
    }
}
