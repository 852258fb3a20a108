/*
 * Decides where the feed's data comes from when loading runs. Two posted runnables first settle
 * the error and loading views. Then one of three paths is taken: skipAppend or refreshing goes
 * straight to loadNextPage, and an empty eventList tries the cache on the own profile before
 * loadNextPage. A filled eventList is shown again from memory. Both calls to loadNextPage set
 * hasRetried, which turns off later menu reloads in ProfileContentFragment$38.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.utils.json.JsonArray;

class ProfileContentFragment$4 implements Runnable {
    final ProfileContentFragment fragment;

    ProfileContentFragment$4(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.postIfActive(new ProfileContentFragment$4$1(this));
        this.fragment.postIfActive(new ProfileContentFragment$4$2(this));
        if (this.fragment.skipAppend || this.fragment.refreshing) {
            this.fragment.loadNextPage();
            this.fragment.hasRetried = true;
        } else if (this.fragment.eventList == null || this.fragment.eventList.size() <= 0) {
            // Local page data is tried only when isOwnProfile() is true.
            if (this.fragment.isOwnProfile()) {
                JsonArray ja = this.fragment.readCache();
                // A non-empty cache ends the run without loadNextPage, leaving hasRetried as it
                // was, and getPullUpdateTime() becomes the tab timestamp copied into
                // pullUpdateHelper.
                if (!(ja == null || ja.size() <= 0)) {
                    this.fragment.fromUserList = true;
                    this.fragment.postIfActive(new ProfileContentFragment$4$5(this, ja));
                    this.fragment.setTabTimestamp(this.fragment.getPullUpdateTime());
                    this.fragment.pullUpdateHelper.lastUpdateTime = this.fragment.getTabTimestamp();
                    return;
                }
            }
            this.fragment.loadNextPage();
            this.fragment.hasRetried = true;
        } else {
            this.fragment.postIfActive(new ProfileContentFragment$4$3(this));
            // This is the same 15-item threshold as in ProfileContentFragment$4$5.
            if (this.fragment.eventList.size() > 15) {
                this.fragment.setLoadMoreVisible(true);
            } else {
                this.fragment.setLoadMoreVisible(false);
            }
            this.fragment.postIfActive(new ProfileContentFragment$4$4(this));
            this.fragment.pullUpdateHelper.lastUpdateTime = this.fragment.getTabTimestamp();
        }
    }
}
