/*
 * Chained network callback that ignores the response it receives. After a pause it requests the
 * contact-matched friends page and passes the wrapped response on as that request's callback.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class RecommendFriendsFragment$4 implements INetResponse
{
    private INetResponse response;
    private RecommendFriendsFragment fragment;
    
    RecommendFriendsFragment$4(final RecommendFriendsFragment fragment, final INetResponse response) {
        this.fragment = fragment;
        this.response = response;
    }
    
    @Override
    public final void onResponse(final INetRequest netRequest, final JsonValue jsonValue) {
        try {
            // Wait before requesting the friends matched from contacts
            Thread.sleep(2000L);
            // pageIndex, pageSize, regType and recoType are read when the response arrives, not
            // when the callback was built. The value 581 is passed through unchanged.
            ServiceProvider.getContactFriends(null, this.fragment.pageIndex, this.fragment.pageSize, this.fragment.regType, Variables.account, this.fragment.recoType, this.response, 581);
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }
}
