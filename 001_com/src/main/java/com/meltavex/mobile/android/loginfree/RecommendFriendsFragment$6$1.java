/*
 * Handles the friend list returned by a one-shot request. Load-more is always hidden, and the list
 * is refreshed and parsed on success. On failure a no-connection message or the server's error_msg
 * is shown, and loading is switched off at the end.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RecommendFriendsFragment$6$1 implements Runnable
{
    private JsonValue value;
    private INetRequest request;
    private RecommendFriendsFragment$6 parent;
    
    RecommendFriendsFragment$6$1(final RecommendFriendsFragment$6 parent, final JsonValue value, final INetRequest request) {
        this.parent = parent;
        this.value = value;
        this.request = request;
    }
    
    @Override
    public void run() {
        if (this.value instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)this.value;
            new StringBuilder("obj =").append(jsonObject.toString()).toString();
            if (Methods.checkResponse(this.request, jsonObject)) {
                this.parent.fragment.listView.invalidateViews();
                // Load-more is hidden even on success, because this response is treated as
                // complete with no further pages.
                this.parent.fragment.setLoadMoreVisible(false);
                final JsonArray d = jsonObject.getJsonArray("friend_list");
                // A null or empty friend_list is reported as a loading error and nothing is
                // parsed.
                if (d != null && d.size() > 0) {
                    this.parent.fragment.parseFriends(d);
                }
                else {
                    ErrorMessageUtils.showLoadingError(true);
                }
            }
            else {
                this.parent.fragment.setLoadMoreVisible(false);
                final long e = jsonObject.getNum("error_code");
                final String b = jsonObject.getString("error_msg");
                // Codes -99 and -97 show the no-connection message, and every other code shows
                // error_msg in a toast.
                if (e == -99L || e == -97L) {
                    ErrorMessageUtils.showNoConnection(true);
                }
                else {
                    Methods.showToast(b, false);
                }
            }
            // Reached only for JSON-object responses. For any other value the loading indicator
            // stays on.
            this.parent.fragment.showLoading(false);
        }
    }
}
