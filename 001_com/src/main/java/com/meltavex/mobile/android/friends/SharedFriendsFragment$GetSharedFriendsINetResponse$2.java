/*
 * Runnable posted when Methods.checkResponse rejects a reply; it holds the reply object and the
 * error_msg string read from that reply.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

class SharedFriendsFragment$GetSharedFriendsINetResponse$2 implements Runnable {
    private JsonObject object;
    private String errorMsg;
    private SharedFriendsFragment$GetSharedFriendsINetResponse response;

    SharedFriendsFragment$GetSharedFriendsINetResponse$2(SharedFriendsFragment$GetSharedFriendsINetResponse response, JsonObject result, String errorMsg) {
        this.response = response;
        this.object = result;
        this.errorMsg = errorMsg;
    }

    @Override
    public void run() {

        // A session error shows the no-connection view instead of a toast; any other rejection
        // shows the server's error_msg as a toast.
        if (Methods.isSessionError(this.object)) {
            ErrorMessageUtils.showNoConnection(true);
        } else {
            Methods.showToast(errorMsg, false);
        }
        SharedFriendsFragment fragment = response.fragment;
        Methods.isSessionError(this.object);
    }
}
