/*
 * Callback for the login-free recommendation reply: it passes the reply value and the request to a
 * task posted with the fragment's postIfActive, and that task does the actual handling.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Reply to the login-free recommendation; handled on the UI thread.
 */
class RecommendFriendsFragment$6 implements INetResponse
{
    final RecommendFriendsFragment fragment;

    RecommendFriendsFragment$6(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final INetRequest request, final JsonValue value) {
        this.fragment.postIfActive(new RecommendFriendsFragment$6$1(this, value, request));
    }
}
