/*
 * Runnable that hides the load-more control and gives the feed adapter a new empty list, blanking
 * the rows when the feed tab is picked.
 */
package com.meltavex.mobile.android.profile;

import java.util.ArrayList;

class ProfileContentFragment$40$1 implements Runnable {
    private ProfileContentFragment$40 owner;

    ProfileContentFragment$40$1(ProfileContentFragment$40 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.setLoadMoreVisible(false);
        this.owner.fragment.feedAdapter.setData(new ArrayList());
    }
}
