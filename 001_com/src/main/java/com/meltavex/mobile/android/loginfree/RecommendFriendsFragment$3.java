/*
 * Callback for one page of contact friends: it passes the reply value and the request to a task
 * posted with the fragment's postIfActive, and that task does the actual handling.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Reply to one page of contact friends; handled on the UI thread.
 */
class RecommendFriendsFragment$3 implements INetResponse
{
    final RecommendFriendsFragment fragment;

    RecommendFriendsFragment$3(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final INetRequest request, final JsonValue value) {
        this.fragment.postIfActive(new RecommendFriendsFragment$3$1(this, value, request));
    }
}
