/*
 * Handles a friend-search reply for the fragment, turning it into list rows or an error message. A
 * reply that isn't a JsonObject is ignored, which leaves the footer and the loading view as they
 * were.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class SystemRecommendFragment$5$1 implements Runnable {

    private SystemRecommendFragment$5 owner;

    private JsonValue response;

    private INetRequest request;

    SystemRecommendFragment$5$1(SystemRecommendFragment$5 owner, JsonValue jsonValue, INetRequest request) {
        this.owner = owner;
        this.response = jsonValue;
        this.request = request;
    }

    @Override
    public void run() {
        if (response instanceof JsonObject) {
            JsonObject result = (JsonObject) response;
            Methods.reservedLog(this, "tag", "SysReco response = " + result);
            // On success the spinner stops and the footer shows. A missing or empty friends array
            // shows the loading error instead of adding rows.
            if (Methods.checkResponse(request, result)) {
                owner.fragment.loadMoreView.finishLoading();
                owner.fragment.setFooterVisible(true);
                JsonArray friendList = result.getJsonArray("friends");
                if (friendList != null && friendList.size() > 0) {
                    // requestType is passed along, so rows are parsed with the flag of the search
                    // that produced them.
                    SystemRecommendFragment.addFriends(owner.fragment, friendList, owner.requestType);
                } else {
                    ErrorMessageUtils.showLoadingError(true);
                }
                if (owner.fragment.isViewShowing()) {
                    owner.fragment.hideView();
                }
            } else {
                // On failure the footer is hidden, loading stops and the loading view is hidden
                // before the error is reported. Codes -99 and -97 show the no-connection message;
                // any other code shows the server's error_msg as a toast.
                owner.fragment.setFooterVisible(false);
                owner.fragment.loadMoreView.finishLoading();
                if (owner.fragment.isViewShowing()) {
                    owner.fragment.hideView();
                }
                long errorCode = result.getNum("error_code");
                if (errorCode == -99 || errorCode == -97) {
                    ErrorMessageUtils.showNoConnection(true);
                } else {
                    Methods.showToast(result.getString("error_msg"), false);
                }
            }
        }
    }
}
