/*
 * Handles a response that failed checkResponse. It acts only when Methods.isSessionError reports a
 * session error for the object, and otherwise returns with no change.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class NewsfeedContentFragment$7$6$2 implements Runnable {
    private JsonObject object;
    private NewsfeedContentFragment$7$6 owner;

    NewsfeedContentFragment$7$6$2(NewsfeedContentFragment$7$6 owner, JsonObject jsonObject) {
        this.owner = owner;
        this.object = jsonObject;
    }

    @Override
    public void run() {
        if (!Methods.isSessionError(this.object)) {
            return;
        }
        // Marks the feed as ended, aborts the pull refresh with the default tab title, and clears
        // the refreshing flag if it is set.
        this.owner.owner.fragment.isEnd = true;
        this.owner.owner.fragment.pullTouchListener.abortRefresh(this.owner.owner.fragment.defaultTabTitle);
        if (!this.owner.owner.fragment.isLoading) {
            boolean refreshing = this.owner.owner.fragment.isRefreshing;
        }
        if (this.owner.owner.fragment.isRefreshing) {
            this.owner.owner.fragment.setRefreshing(false);
        }
        // With no events loaded, showNoConnection gets true; with events it gets false, and
        // outside a fresh load a default toast is added.
        if (this.owner.owner.fragment.currentEvents.size() == 0) {
            ErrorMessageUtils.showNoConnection(true);
            return;
        }
        ErrorMessageUtils.showNoConnection(false);
        if (!this.owner.owner.fragment.isLoading) {
            Methods.showDefaultToast();
        }
    }
}
