/*
 * Replaces the adapter's events with the fragment's eventList and notifies it, redrawing rows from
 * data already in memory.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$4$3 implements Runnable {
    private ProfileContentFragment$4 owner;

    ProfileContentFragment$4$3(ProfileContentFragment$4 owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.fragment.feedAdapter.replaceEvents(this.owner.fragment.eventList);
        this.owner.fragment.feedAdapter.notifyDataSetChanged();
    }
}
