package com.meltavex.mobile.android.newsfeed;

/**
 * Runs the follow-up work off the posting thread once fresh data has been shown.
 */
class NewsfeedContentFragment$7$6$1$1 extends Thread {
    private long startTime;
    private NewsfeedContentFragment$7$6$1 owner;

    NewsfeedContentFragment$7$6$1$1(NewsfeedContentFragment$7$6$1 owner, long time) {
        this.owner = owner;
        this.startTime = time;
    }

    @Override
    public void run() {
        NewsfeedContentFragment.access$2800(this.owner.owner.owner.fragment);
        NewsfeedContentFragment.access$2900(this.owner.owner.owner.fragment);
        // Stores the same timestamp that was set on the fragment and the pull header, so the two
        // agree.
        this.owner.owner.owner.fragment.saveUpdateTime(this.startTime);
    }
}
