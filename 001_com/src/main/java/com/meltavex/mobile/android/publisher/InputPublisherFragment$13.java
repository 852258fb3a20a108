/*
 * Network callback for the privacy request. It ignores replies that are not JSON objects and
 * passes the rest to InputPublisherFragment$13$1 through runOnUiThread, so that the view changes
 * happen on the UI thread.
 */
package com.meltavex.mobile.android.publisher;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class InputPublisherFragment$13 implements INetResponse {
    final InputPublisherFragment fragment;

    InputPublisherFragment$13(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            // When isActive is false the reply is dropped and privacy stays as it was.
            if (this.fragment.isActive) {
                this.fragment.activity.runOnUiThread(new InputPublisherFragment$13$1(this, iNetRequest, jsonObject));
            }
        }
    }
}
