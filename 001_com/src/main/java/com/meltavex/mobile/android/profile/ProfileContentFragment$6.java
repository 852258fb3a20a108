/*
 * Runnable that sets the fragment's eventList as the feed adapter's data. It is the counterpart to
 * the tab handlers' empty-list resets.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$6 implements Runnable {
    private ProfileContentFragment fragment;

    ProfileContentFragment$6(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.feedAdapter.setData(this.fragment.eventList);
    }
}
