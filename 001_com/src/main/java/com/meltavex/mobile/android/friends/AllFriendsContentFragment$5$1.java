/*
 * Turns a friend-request reply into a toast; AllFriendsContentFragment$5 posts it through
 * postIfActive, together with the reply and its request.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class AllFriendsContentFragment$5$1 implements Runnable {
    
    private JsonValue value;
    private INetRequest request;
    private AllFriendsContentFragment$5 owner;
    
    AllFriendsContentFragment$5$1(AllFriendsContentFragment$5 owner,
            JsonValue value, INetRequest request) {
        this.owner = owner;
        this.value = value;
        this.request = request;
    }
    
    @Override
    public void run() {
        if (value != null && value instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) value;
            // Nothing is shown when the value is null, is not an object, or fails checkResponse.
            if (Methods.checkResponse(request, jsonObject)) {
                int result = (int) jsonObject.getNum("result");
                // result 1 picks the friend_invite_already_sent text; any other value, 0 or 2
                // alike, picks friend_invite_send_success.
                if (result == 1) {
                    Methods.showToast(owner.fragment.getResources()
                            .getString(R.string.friend_invite_already_sent), true);
                } else {
                    Methods.showToast(owner.fragment.getResources()
                            .getString(R.string.friend_invite_send_success), true);
                }
            }
        }
    }
}
