/*
 * Network callback for a tab list request. It ignores any response that is not a JSON object, and
 * otherwise reads count and the array named by listName. It then posts either the success runnable
 * $5$1 or the failure runnable $5$2, chosen by handleErrorCode. The cleanup runnable $5$3 is
 * posted after both branches.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileContentFragment$5 implements INetResponse {
    final ProfileContentFragment fragment;
    ProfileContentFragment$5(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // Responses for which isMatchingRequest returns false are dropped entirely.
        if (fragment.isMatchingRequest(iNetRequest)) {
            PullUpdateTouchListener.notifyListener();
            if (jsonValue instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                // count comes back as a number and is narrowed to int for totalCount.
                fragment.totalCount = (int) jsonObject.getNum("count");
                // The tab menu handlers set listName, for example "blog_list" for the blog tab, so
                // the array key follows the selected tab.
                JsonArray subObject = jsonObject.getJsonArray(fragment.listName);
                if (Methods.handleErrorCode(jsonObject, false)) {
                    fragment.postIfActive(new ProfileContentFragment$5$1(this, jsonObject, subObject));
                    // loading is cleared on this callback's thread right after posting, not inside
                    // the posted runnable.
                    fragment.loading = false;
                } else {
                    fragment.postIfActive(new ProfileContentFragment$5$2(this, jsonObject));
                }
                // Queued after the branch runnable in both the success and failure cases.
                fragment.postIfActive(new ProfileContentFragment$5$3(this));
            }
        }
    }
}
