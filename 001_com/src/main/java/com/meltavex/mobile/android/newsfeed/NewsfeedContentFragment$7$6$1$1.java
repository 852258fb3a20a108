/*
 * Background thread that rewrites the feed cache: it clears the cache, saves the current items,
 * then saves the fetch time it was given. Clearing comes first so the newly saved items are not
 * wiped.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsfeedContentFragment$7$6$1$1 extends Thread {
    private long startTime;
    private NewsfeedContentFragment$7$6$1 owner;

    NewsfeedContentFragment$7$6$1$1(NewsfeedContentFragment$7$6$1 owner, long time) {
        this.owner = owner;
        this.startTime = time;
    }

    @Override
    public void run() {
        this.owner.owner.owner.fragment.clearCache();
        this.owner.owner.owner.fragment.saveNewItems();
        this.owner.owner.owner.fragment.saveUpdateTime(this.startTime);
    }
}
