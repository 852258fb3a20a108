/*
 * Pushes the fragment's in-memory currentEvents list into the adapter; the loader posts it only
 * when that list is non-empty.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsfeedContentFragment$7$3 implements Runnable {
    private NewsfeedContentFragment$7 owner;

    NewsfeedContentFragment$7$3(NewsfeedContentFragment$7 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.adapter.setData(this.owner.fragment.currentEvents);
    }
}
