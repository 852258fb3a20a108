/*
 * Network callback for the shared-friends request, created by loadFriendsIfEmpty. onResponse acts
 * only on a JsonObject reply: an accepted reply with a non-empty friend_list goes straight to
 * showFriends, an accepted reply without one posts the loading-error runnable, and a rejected
 * reply posts the error runnable with its error_msg. Whatever the reply, it then posts the
 * runnable that hides the flipper view and refreshes the adapter.
 */
package com.meltavex.mobile.android.friends;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class SharedFriendsFragment$GetSharedFriendsINetResponse implements INetResponse {
    final SharedFriendsFragment fragment;
    private boolean hasMore;

    private SharedFriendsFragment$GetSharedFriendsINetResponse(SharedFriendsFragment fragment, boolean hasMore) {
        this.fragment = fragment;
    }

    /**
     * This is the constructor callers use; the byte argument only selects this overload.
     */
    SharedFriendsFragment$GetSharedFriendsINetResponse(SharedFriendsFragment fragment, boolean hasMore, byte unused) {
        this(fragment, true);
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            final JsonObject object = (JsonObject) jsonValue;

            if (Methods.checkResponse(request, object)) {
                new StringBuilder("----get shared friend return").append(object).toString();
                Methods.cleanup();
                JsonArray rs = object.getJsonArray("friend_list");
                if (rs != null && rs.size() > 0) {
                    // Parsing runs on the thread that delivered the response, while every other
                    // outcome goes through postIfActive.
                    fragment.showFriends(rs);
                } else {
                    fragment.postIfActive(new SharedFriendsFragment$GetSharedFriendsINetResponse$1(this));
                }
            } else {

                final String errorMsg = object.getString("error_msg");
                fragment.postIfActive(new SharedFriendsFragment$GetSharedFriendsINetResponse$2(this, object, errorMsg));
            }
        }
        final SharedFriendsFragment sharedFriendsFragment = fragment;
        sharedFriendsFragment.postIfActive(new SharedFriendsFragment$GetSharedFriendsINetResponse$3(this));
    }
}
