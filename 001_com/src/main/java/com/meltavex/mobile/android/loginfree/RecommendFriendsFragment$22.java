/*
 * Network callback for the registration request. It keeps the fragment and two texts used later in
 * the success message, and posts work to the fragment through postIfActive.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RecommendFriendsFragment$22 implements INetResponse
{
    final String firstText;
    final String secondText;
    final RecommendFriendsFragment fragment;
    
    RecommendFriendsFragment$22(final RecommendFriendsFragment fragment, final String firstText, final String secondText) {
        this.fragment = fragment;
        this.firstText = firstText;
        this.secondText = secondText;
    }
    
    @Override
    public final void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        // Responses that are not JSON objects, null included, cause nothing to be posted.
        if (jsonValue instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)jsonValue;
            if (Methods.checkResponse(netRequest, jsonObject)) {
                // An accepted response posts RecommendFriendsFragment$22$1 with the parsed object,
                // and a rejected one posts RecommendFriendsFragment$22$2.
                this.fragment.postIfActive(new RecommendFriendsFragment$22$1(this, jsonObject));
            }
            else {
                this.fragment.postIfActive(new RecommendFriendsFragment$22$2(this));
            }
            // Posted in both cases, after the result runnable, so the two reach the fragment in
            // that order.
            this.fragment.postIfActive(new RecommendFriendsFragment$22$3(this));
        }
    }
}
