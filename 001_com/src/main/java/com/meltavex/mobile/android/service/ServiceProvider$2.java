/*
 * Wraps a caller's response with login status reporting. Each reply is first handed to the wrapped
 * response, then the listener hears onLoginFinished, and only after that is the reply checked. A
 * JsonObject that Methods.checkResponse rejects yields onLoginFailed with its error_code and
 * error_msg, and an accepted one yields onLoginSuccess. Either collaborator may be null and is
 * skipped when it is.
 */
package com.meltavex.mobile.android.service;

import com.meltavex.mobile.android.ui.Login;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class ServiceProvider$2 implements INetResponse {
    private static boolean assertionsDisabled;
    private INetResponse nextResponse;
    private Login.LoginStatusListener statusListener;

    static {
        boolean disabled;
        if (ServiceProvider.class.desiredAssertionStatus()) {
            disabled = false;
        } else {
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    ServiceProvider$2(INetResponse iNetResponse, Login.LoginStatusListener loginStatusListener) {
        this.nextResponse = iNetResponse;
        this.statusListener = loginStatusListener;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // Forwarding comes before any check, so the wrapped response also sees replies that later
        // count as failures.
        if (this.nextResponse != null) {
            this.nextResponse.onResponse(iNetRequest, jsonValue);
        }
        if (this.statusListener != null) {
            this.statusListener.onLoginFinished();
        }
        // A null reply is rejected only when assertions are on; otherwise it fails the instanceof
        // test and only the finished call is reported.
        if (!assertionsDisabled && jsonValue == null) {
            throw new AssertionError();
        } else if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            if (!Methods.checkResponse(iNetRequest, jsonObject)) {
                long errorCode = jsonObject.getNumber("error_code");
                String errorMsg = jsonObject.getString("error_msg");
                if (this.statusListener != null) {
                    this.statusListener.onLoginFailed(errorCode, errorMsg);
                }
            } else if (this.statusListener != null) {
                this.statusListener.onLoginSuccess();
            }
        }
    }
}
