/*
 * Callback that loadPage gives to ServiceProvider.searchFriends; it does no UI work itself but
 * wraps each reply in a SystemRecommendFragment$5$1 and passes it to the fragment's postIfActive.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class SystemRecommendFragment$5 implements INetResponse {
    final SystemRecommendFragment fragment;
    /**
     * Flag of the search that was sent (4 work, 2 college, 3 high school), carried through to row
     * parsing.
     */
    final int requestType;

    SystemRecommendFragment$5(SystemRecommendFragment fragment, int requestType) {
        this.fragment = fragment;
        this.requestType = requestType;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue jsonValue) {
        fragment.postIfActive(new SystemRecommendFragment$5$1(this, jsonValue, request));
    }

}
