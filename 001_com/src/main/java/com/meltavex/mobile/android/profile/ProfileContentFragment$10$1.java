/*
 * Runnable that applies one head-data response to the fragment. A response that fails
 * checkResponse sets loadFailed and is passed to handleResponse only when isNotError20006 holds. A
 * response that passes clears loadFailed, is bound with bindHeadData and, when isOwnProfile holds,
 * starts the visitors load.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileContentFragment$10$1 implements Runnable {
    private JsonValue value;
    private INetRequest request;
    private ProfileContentFragment$10 owner;
    
    ProfileContentFragment$10$1(final ProfileContentFragment$10 owner, final JsonValue value, final INetRequest request) {
        this.owner = owner;
        this.value = value;
        this.request = request;
    }
    
    @Override
    public void run() {
        // With assertions disabled, which is the Java default, a value that is not a JsonObject is
        // not caught here and throws ClassCastException at the cast below.
        assert this.value instanceof JsonObject;
        final JsonObject jsonObject = (JsonObject)this.value;
        if (!Methods.checkResponse(request, jsonObject)) {
            this.owner.fragment.loadFailed = true;
            if (ServiceProvider.isNotError20006(jsonObject)) {
                this.owner.fragment.handleResponse(jsonObject);
            }
            // headFetchPending is set false on both paths; the early return keeps the failure path from
            // reaching the success steps.
            this.owner.fragment.headFetchPending = false;
            if (Methods.isSessionError(jsonObject)) {
                this.owner.fragment.showErrorMessage();
            }
            return;
        }
        this.owner.fragment.loadFailed = false;
        // headFetchPending is cleared only after bindHeadData returns, so ProfileContentFragment$2
        // keeps refusing list pulls until the head data is bound.
        this.owner.fragment.bindHeadData(jsonObject);
        this.owner.fragment.headFetchPending = false;
        if (this.owner.fragment.isOwnProfile()) {
            this.owner.fragment.startLoadVisitors();
        }
    }
}
