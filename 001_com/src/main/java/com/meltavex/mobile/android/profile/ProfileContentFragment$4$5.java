/*
 * Shows cached feed items: parses the array captured at construction with an empty JsonObject,
 * hides the view if it is showing, and sets load-more visibility from the item count.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

class ProfileContentFragment$4$5 implements Runnable {
    private JsonArray items;
    private ProfileContentFragment$4 owner;

    ProfileContentFragment$4$5(ProfileContentFragment$4 owner, JsonArray jsonArray) {
        this.owner = owner;
        this.items = jsonArray;
    }

    public void run() {
        this.owner.fragment.parseFeeds(new JsonObject(), this.items);
        if (this.owner.fragment.isViewShowing()) {
            this.owner.fragment.hideView();
        }
        // More than 15 items shows load-more, so 16 items show it and 15 hide it.
        if (this.items.size() > 15) {
            this.owner.fragment.setLoadMoreVisible(true);
        } else {
            this.owner.fragment.setLoadMoreVisible(false);
        }
    }
}
