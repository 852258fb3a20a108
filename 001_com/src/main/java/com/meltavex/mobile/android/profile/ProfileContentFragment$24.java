/*
 * Sets refreshing before loadData, so the checks in ProfileContentFragment$4 and its runnables
 * take the refresh path.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$24 implements Runnable {
    private ProfileContentFragment fragment;

    ProfileContentFragment$24(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.refreshing = true;
        this.fragment.loadData();
    }
}
