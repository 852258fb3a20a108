package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Same flow as the other feed runnable, except that a failed check forwards the payload only when
 * isSuccess holds, and success ends with startLoadMinifeed.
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
                this.owner.fragment.handleResponse(jsonObject);
            }
            this.owner.fragment.headFetchPending = false;
            if (Methods.isSessionError(jsonObject)) {
                this.owner.fragment.showErrorMessage();
            }
            return;
        }
        this.owner.fragment.loadFailed = false;
        this.owner.fragment.bindHeadData(jsonObject);
        this.owner.fragment.headFetchPending = false;
        // This extra step runs only when isOwnProfile is true.
        if (this.owner.fragment.isOwnProfile()) {
            this.owner.fragment.startLoadMinifeed();
        }
    }
}
