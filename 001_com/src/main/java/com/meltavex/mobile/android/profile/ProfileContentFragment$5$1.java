/*
 * Success path of a tab list response, posted when handleErrorCode accepts the JSON. On a refresh
 * it clears the old feeds first, then moves the tab's page forward and parses the returned array
 * into the fragment. Load-more is shown only when a full batch of 20 or more items comes back.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Date;

class ProfileContentFragment$5$1 implements Runnable {
    private JsonObject object;
    private JsonArray array;
    private ProfileContentFragment$5 owner;

    ProfileContentFragment$5$1(ProfileContentFragment$5 owner, JsonObject jsonObject, JsonArray jsonArray) {
        this.owner = owner;
        this.object = jsonObject;
        this.array = jsonArray;
    }

    @Override
    public void run() {
        boolean loadMoreVisible = false;
        // A refresh replaces the list instead of adding to it, so old entries are dropped before
        // parsing.
        if (this.owner.fragment.refreshing) {
            this.owner.fragment.clearFeeds();
        }
        // Each successful response moves the page forward by one, for example from page 1 to page
        // 2.
        this.owner.fragment.setPageForTab(this.owner.fragment.getPage() + 1);
        this.owner.fragment.fromUserList = false;
        this.owner.fragment.parseFeeds(this.object, this.array);
        // A null array counts as 0. For example, 20 items shows load-more, while 19 or a null
        // array hides it.
        int count = this.array == null ? 0 : this.array.size();
        if (count >= 20) {
            loadMoreVisible = true;
        }
        this.owner.fragment.setLoadMoreVisible(loadMoreVisible);
        // One timestamp is taken and reused for both setTabTimestamp and startLoadFeed.
        long now = new Date().getTime();
        this.owner.fragment.setTabTimestamp(now);
        // The helper's last update time is read back from the tab timestamp just set, so both hold
        // the same value.
        this.owner.fragment.pullUpdateHelper.lastUpdateTime = this.owner.fragment.getTabTimestamp();
        // Feed loading goes on only when skipAppend is false and isOwnProfile holds.
        if (!this.owner.fragment.skipAppend && this.owner.fragment.isOwnProfile()) {
            this.owner.fragment.startLoadFeed(now);
        }
    }
}
