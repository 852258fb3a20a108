package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Same flow as the other feed runnable, except that a failed check forwards the payload only when
 * isSuccess holds, and success ends with access$5200.
 */
class ProfileContentFragment$12$1 implements Runnable {
    private JsonValue value;
    private INetRequest request;
    private ProfileContentFragment$12 owner;
    
    ProfileContentFragment$12$1(final ProfileContentFragment$12 owner, final JsonValue value, final INetRequest request) {
        this.owner = owner;
        this.value = value;
        this.request = request;
    }
    
    @Override
    public void run() {
        assert this.value instanceof JsonObject;
        final JsonObject jsonObject = (JsonObject)this.value;
        if (!Methods.checkResponse(request, jsonObject)) {
            // loadFailed is set before the payload is forwarded, so onFeedLoaded sees the failure
            // flag.
            this.owner.fragment.loadFailed = true;
            if (ServiceProvider.isSuccess(jsonObject)) {
                this.owner.fragment.onFeedLoaded(jsonObject);
            }
            ProfileContentFragment.access$3700(this.owner.fragment, false);
            if (Methods.isSessionError(jsonObject)) {
                ProfileContentFragment.access$5000(this.owner.fragment);
            }
            return;
        }
        this.owner.fragment.loadFailed = false;
        ProfileContentFragment.access$2000(this.owner.fragment, jsonObject);
        ProfileContentFragment.access$3700(this.owner.fragment, false);
        // This extra step runs only when getDrawOffsets is true.
        if (this.owner.fragment.getDrawOffsets()) {
            ProfileContentFragment.access$5200(this.owner.fragment);
        }
    }
}
