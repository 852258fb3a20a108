/*
 * Handles a page of recommended friends. An accepted response refreshes the list, decides whether
 * load-more stays visible and parses friend_list. A rejected response hides the register-number
 * layout and load-more, then shows a no-connection message or the server's error_msg. The loading
 * indicator is turned off in both cases.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.View;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RecommendFriendsFragment$3$1 implements Runnable
{
    private JsonValue value;
    private INetRequest request;
    private RecommendFriendsFragment$3 parent;
    
    RecommendFriendsFragment$3$1(final RecommendFriendsFragment$3 parent, final JsonValue value, final INetRequest request) {
        this.parent = parent;
        this.value = value;
        this.request = request;
    }
    
    @Override
    public void run() {
        if (this.value instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)this.value;
            new StringBuilder("<------ response = ").append(jsonObject.toString()).toString();
            if (Methods.checkResponse(this.request, jsonObject)) {
                this.parent.fragment.listView.invalidateViews();
                // The check runs before parseFriends adds this page, so pageSize stands in for the
                // page being received. For example, count 50 with 20 friends held and pageSize 20
                // gives 50 > 40, and load-more stays visible.
                boolean loadMoreVisible;
                // More results remain on the server
                if (jsonObject.getNum("count") > this.parent.fragment.friends.size() + this.parent.fragment.pageSize) {
                    loadMoreVisible = true;
                }
                else {
                    loadMoreVisible = false;
                }
                this.parent.fragment.setLoadMoreVisible(loadMoreVisible);
                final JsonArray d = jsonObject.getJsonArray("friend_list");
                // A missing or empty friend_list is treated as a loading error instead of an empty
                // result.
                if (d != null && d.size() > 0) {
                    this.parent.fragment.parseFriends(d);
                }
                else {
                    ErrorMessageUtils.showLoadingError(true);
                }
            }
            else {
                // On failure the register-number layout is hidden and load-more is turned off
                // before the error is reported.
                this.parent.fragment.registerNumberLayout.setVisibility(View.GONE);
                this.parent.fragment.setLoadMoreVisible(false);
                final long errorCode = jsonObject.getNum("error_code");
                // Error codes -99 and -97 get the no-connection message, and any other code shows
                // error_msg as a toast.
                if (errorCode == -99L || errorCode == -97L) {
                    ErrorMessageUtils.showNoConnection(true);
                }
                else {
                    Methods.showToast(jsonObject.getString("error_msg"), false);
                }
            }
            // Runs only for JSON-object responses. Any other value leaves the loading indicator
            // showing.
            this.parent.fragment.showLoading(false);
        }
    }
}
