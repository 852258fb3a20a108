/*
 * Callback for the user/fillInfo reply: it hands the reply value and the request to a task posted
 * with the fragment's postIfActive, and that task handles the reply.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Reply to user/fillInfo; handled on the UI thread.
 */
class RecommendFriendsFragment$17$1 implements INetResponse
{
    final RecommendFriendsFragment$17 parent;

    RecommendFriendsFragment$17$1(final RecommendFriendsFragment$17 parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(final INetRequest request, final JsonValue value) {
        this.parent.fragment.postIfActive(new RecommendFriendsFragment$17$1$1(this, value, request));
    }
}
