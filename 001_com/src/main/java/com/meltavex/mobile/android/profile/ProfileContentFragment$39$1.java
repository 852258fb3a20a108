/*
 * Clears the list before a tab switch by hiding load-more and handing the adapter an empty list;
 * feedAdapter must be non-null when it runs.
 */
package com.meltavex.mobile.android.profile;

import java.util.ArrayList;

class ProfileContentFragment$39$1 implements Runnable {
    private ProfileContentFragment$39 owner;

    ProfileContentFragment$39$1(ProfileContentFragment$39 owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.fragment.setLoadMoreVisible(false);
        this.owner.fragment.feedAdapter.setData(new ArrayList());
    }
}
