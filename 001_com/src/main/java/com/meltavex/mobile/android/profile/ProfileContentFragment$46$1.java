/*
 * Runnable that hides load-more and gives the feed adapter a new empty list, posted when the share
 * tab is picked.
 */
package com.meltavex.mobile.android.profile;

import java.util.ArrayList;

class ProfileContentFragment$46$1 implements Runnable {
    private ProfileContentFragment$46 owner;

    ProfileContentFragment$46$1(ProfileContentFragment$46 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.setLoadMoreVisible(false);
        this.owner.fragment.feedAdapter.setData(new ArrayList());
    }
}
