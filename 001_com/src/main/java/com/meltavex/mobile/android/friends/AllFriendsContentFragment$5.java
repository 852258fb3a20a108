/*
 * Callback for inviteFriend's request; it does no work itself and passes the reply and the request
 * to AllFriendsContentFragment$5$1 through postIfActive.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class AllFriendsContentFragment$5 implements INetResponse {
    
    final AllFriendsContentFragment fragment;
    
    AllFriendsContentFragment$5(AllFriendsContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        fragment.postIfActive(new AllFriendsContentFragment$5$1(this, jsonValue,
                iNetRequest));
    }
}
