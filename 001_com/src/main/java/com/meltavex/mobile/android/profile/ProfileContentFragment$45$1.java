/*
 * Runnable that turns off load-more and sets an empty list on the feed adapter when the blog tab
 * is picked.
 */
package com.meltavex.mobile.android.profile;

import java.util.ArrayList;

class ProfileContentFragment$45$1 implements Runnable {
    private ProfileContentFragment$45 owner;

    ProfileContentFragment$45$1(ProfileContentFragment$45 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.setLoadMoreVisible(false);
        this.owner.fragment.feedAdapter.setData(new ArrayList());
    }
}
