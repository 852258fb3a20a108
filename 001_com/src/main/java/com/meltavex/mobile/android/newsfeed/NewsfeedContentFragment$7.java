/*
 * Loader that decides where the feed's items come from. Outside a refresh or fresh load it first
 * reuses the in-memory currentEvents, then stored items from requestData. Only when both are empty
 * does it request a page from the server through ServiceProvider, with the response handler as
 * callback. During a refresh or fresh load it goes straight to the server.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.utils.json.JsonArray;

class NewsfeedContentFragment$7 implements Runnable {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$7(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public void run() {
        this.fragment.postIfActive(new NewsfeedContentFragment$7$1(this));
        this.fragment.postIfActive(new NewsfeedContentFragment$7$2(this));
        if (!this.fragment.isRefreshing && !this.fragment.isLoading) {
            if (this.fragment.currentEvents != null && this.fragment.currentEvents.size() > 0) {
                this.fragment.postIfActive(new NewsfeedContentFragment$7$3(this));
                // More than 15 events turns refreshing on: 16 gives true, 15 gives false.
                if (this.fragment.currentEvents.size() > 15) {
                    this.fragment.setRefreshing(true);
                } else {
                    this.fragment.setRefreshing(false);
                }
                this.fragment.postIfActive(new NewsfeedContentFragment$7$4(this));
                // Both reuse paths return early, so no network request is made when items are
                // already available.
                this.fragment.pullTouchListener.lastUpdateTime = this.fragment.getPullUpdateTime();
                return;
            }
            JsonArray jsonArray = this.fragment.requestData();
            if (jsonArray != null && jsonArray.size() > 0) {
                this.fragment.isFromCache = true;
                this.fragment.postIfActive(new NewsfeedContentFragment$7$5(this, jsonArray));
                // Cached items keep the time that was saved with them, read through
                // loadUpdateTime, rather than the current time.
                long time = this.fragment.loadUpdateTime();
                this.fragment.setLastUpdateTime(time);
                this.fragment.pullTouchListener.lastUpdateTime = this.fragment.getPullUpdateTime();
                return;
            }
        }
        NewsfeedContentFragment$7$6 response = new NewsfeedContentFragment$7$6(this);
        // Requests 20 items for the current page; isSwitching is then set, which blocks new pulls
        // until the cleanup runnable clears it.
        ServiceProvider.getFeedListDefault(this.fragment.feedType, this.fragment.getCurrentPage(), 20, 0L, this.fragment.isSpecialConcern, response);
        this.fragment.isSwitching = true;
    }

}
