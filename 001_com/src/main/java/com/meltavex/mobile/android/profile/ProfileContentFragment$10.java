package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Receives the user head response and handles it on the UI thread while the fragment is active.
 */
class ProfileContentFragment$10 implements INetResponse {
    final ProfileContentFragment fragment;

    ProfileContentFragment$10(final ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final INetRequest request, final JsonValue value) {
        this.fragment.postIfActive(new ProfileContentFragment$10$1(this, value, request));
    }
}
