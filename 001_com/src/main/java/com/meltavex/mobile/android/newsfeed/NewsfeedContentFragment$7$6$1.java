/*
 * Applies a successful feed response on the UI side. On a fresh load, when isLoading is set, the
 * old items are cleared; the feed_list array is then appended and marked as not coming from cache.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Date;

class NewsfeedContentFragment$7$6$1 implements Runnable {
    final NewsfeedContentFragment$7$6 owner;
    private JsonObject object;

    NewsfeedContentFragment$7$6$1(NewsfeedContentFragment$7$6 owner, JsonObject jsonObject) {
        this.owner = owner;
        this.object = jsonObject;
    }

    @Override
    public void run() {
        boolean hasMore = false;
        if (this.owner.owner.fragment.isLoading) {
            this.owner.owner.fragment.clearData();
        }
        JsonArray jsonArray = this.object.getJsonArray("feed_list");
        this.owner.owner.fragment.isFromCache = false;
        this.owner.owner.fragment.appendItems(jsonArray);
        NewsfeedContentFragment newsfeedContentFragment = this.owner.owner.fragment;
        // A has_more value equal to 1 sets refreshing to true; any other number, such as 0, sets
        // it to false.
        if (this.object.getNum("has_more") == 1L) {
            hasMore = true;
        }
        newsfeedContentFragment.setRefreshing(hasMore);
        // Only when isRefreshing is false after that call is the current time stored as the last
        // update and a cache-writing thread started with that same time.
        if (!this.owner.owner.fragment.isRefreshing) {
            long time = new Date().getTime();
            this.owner.owner.fragment.setLastUpdateTime(time);
            this.owner.owner.fragment.pullTouchListener.lastUpdateTime = this.owner.owner.fragment.getPullUpdateTime();
            new NewsfeedContentFragment$7$6$1$1(this, time).start();
        }
    }
}
