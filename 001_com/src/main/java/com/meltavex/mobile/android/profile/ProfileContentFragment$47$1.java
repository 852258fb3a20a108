/*
 * Runnable that turns off load-more and sets an empty list on the feed adapter when the collection
 * tab is chosen.
 */
package com.meltavex.mobile.android.profile;

import java.util.ArrayList;

class ProfileContentFragment$47$1 implements Runnable {
    private ProfileContentFragment$47 owner;

    ProfileContentFragment$47$1(ProfileContentFragment$47 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.setLoadMoreVisible(false);
        this.owner.fragment.feedAdapter.setData(new ArrayList());
    }
}
