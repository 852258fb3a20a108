/*
 * Runnable that turns off load-more and sets an empty list on the feed adapter, posted when the
 * info tab is picked from the menu.
 */
package com.meltavex.mobile.android.profile;

import java.util.ArrayList;

class ProfileContentFragment$41$1 implements Runnable {
    private ProfileContentFragment$41 owner;

    ProfileContentFragment$41$1(ProfileContentFragment$41 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.setLoadMoreVisible(false);
        this.owner.fragment.feedAdapter.setData(new ArrayList());
    }
}
