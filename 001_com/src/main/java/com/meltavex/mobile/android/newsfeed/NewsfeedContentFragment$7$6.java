/*
 * Network callback for the feed request the loader sends. It ignores responses that do not match
 * the fragment's current request and notifies PullUpdateTouchListener. For a JSON object that
 * passes checkResponse it advances the page and posts the success runnable; any other object posts
 * the failure runnable.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class NewsfeedContentFragment$7$6 implements INetResponse {
    final NewsfeedContentFragment$7 owner;

    NewsfeedContentFragment$7$6(NewsfeedContentFragment$7 owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (!this.owner.fragment.matchesRequest(iNetRequest)) {
            return;
        }
        PullUpdateTouchListener.notifyListener();
        // A value that is not a JsonObject, including null, skips both branches, but the cleanup
        // runnable at the end is still posted.
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject)jsonValue;
            if (Methods.checkResponse(iNetRequest, jsonObject)) {
                // The page counter moves one past the value from getCurrentPage, for example 1
                // becomes 2, before the UI update is posted.
                int page = 1 + this.owner.fragment.getCurrentPage();
                this.owner.fragment.setCurrentPage(page);
                this.owner.fragment.postIfActive(new NewsfeedContentFragment$7$6$1(this, jsonObject));
                this.owner.fragment.isEnd = false;
            } else {
                this.owner.fragment.postIfActive(new NewsfeedContentFragment$7$6$2(this, jsonObject));
            }
        }
        // Posted for every matched response, success or failure, so the load-more view, the pull
        // state and isSwitching are reset in every such case.
        this.owner.fragment.postIfActive(new NewsfeedContentFragment$7$6$3(this));
    }
}
