/*
 * Network callback for the add-watcher request. A response that isSuccessZero rejects goes to the
 * activity's service-error handler. Otherwise the result field picks one of two string resources,
 * and the message and outcome are posted to ProfileContentFragment$AddWatcherAction$1$1 for
 * display.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ProfileContentFragment$AddWatcherAction$1 implements INetResponse {
    final ProfileContentFragment$AddWatcherAction owner;
    ProfileContentFragment$AddWatcherAction$1(ProfileContentFragment$AddWatcherAction owner) {
        this.owner = owner;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // The cast has no type check, so a response that is not an object throws
        // ClassCastException here.
        JsonObject jsonObject = (JsonObject) jsonValue;
        if (!ServiceProvider.isSuccessZero(jsonObject)) {
            this.owner.activity.handleServiceError(jsonObject);
        } else {
            String message2;
            // For example, result 1 gives true and ProfileContentFragment_java_22, while result 0
            // or 2 gives false and ProfileStatus_java_2.
            boolean boolean1 = jsonObject.getNum("result") == 1L;
            if (boolean1) {
                message2 = Variables.applicationContext.getResources().getString(R.string.ProfileContentFragment_java_22);
            } else {
                message2 = Variables.applicationContext.getResources().getString(R.string.ProfileStatus_java_2);
            }
            // The toast and view changes are handed to postIfActive instead of running directly in
            // this callback.
            this.owner.fragment.postIfActive(new ProfileContentFragment$AddWatcherAction$1$1(this, message2, boolean1));
        }
    }
}
