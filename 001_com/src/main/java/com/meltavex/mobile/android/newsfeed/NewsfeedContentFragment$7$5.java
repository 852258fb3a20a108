/*
 * Applies a batch of stored feed items: appends them to the fragment, hides the fragment's view if
 * it is shown, and sets the refreshing flag from the batch size.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.utils.json.JsonArray;

class NewsfeedContentFragment$7$5 implements Runnable {
    private JsonArray array;
    private NewsfeedContentFragment$7 owner;

    NewsfeedContentFragment$7$5(NewsfeedContentFragment$7 owner, JsonArray jsonArray) {
        this.owner = owner;
        this.array = jsonArray;
    }

    @Override
    public void run() {
        this.owner.fragment.appendItems(this.array);
        if (this.owner.fragment.isViewShowing()) {
            this.owner.fragment.hideView();
        }
        // More than 15 items sets refreshing to true, so 16 turns it on and 15 or fewer turn it
        // off.
        if (this.array.size() > 15) {
            this.owner.fragment.setRefreshing(true);
            return;
        }
        this.owner.fragment.setRefreshing(false);
    }
}
