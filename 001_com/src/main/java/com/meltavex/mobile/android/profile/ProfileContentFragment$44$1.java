/*
 * Runnable that hides load-more and sets an empty list on the feed adapter, posted when the status
 * tab is chosen.
 */
package com.meltavex.mobile.android.profile;

import java.util.ArrayList;

class ProfileContentFragment$44$1 implements Runnable {
    private ProfileContentFragment$44 owner;

    ProfileContentFragment$44$1(ProfileContentFragment$44 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.setLoadMoreVisible(false);
        this.owner.fragment.feedAdapter.setData(new ArrayList());
    }
}
