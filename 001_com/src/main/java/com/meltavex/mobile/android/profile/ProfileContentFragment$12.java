/*
 * Response callback that does no checking of its own. Each onResponse wraps the request and value
 * in a ProfileContentFragment$12$1 and hands it to the fragment's postIfActive, and all parsing
 * and field updates happen in that runnable.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileContentFragment$12 implements INetResponse {
    final ProfileContentFragment fragment;
    
    ProfileContentFragment$12(final ProfileContentFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onResponse(@SuppressWarnings("rawtypes") final INetRequest request, final JsonValue value) {
        this.fragment.postIfActive(new ProfileContentFragment$12$1(this, value, request));
    }
}
