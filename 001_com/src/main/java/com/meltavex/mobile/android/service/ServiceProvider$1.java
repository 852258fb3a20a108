/*
 * Fans a single network reply out to the batch of requests held since construction. A JsonObject
 * reply is passed whole to the response callback of every request that has one. A JsonArray reply
 * is split by position, so element i goes to requests[i], and each request reads its own slice by
 * its response key. The assertionsDisabled flag is set once from ServiceProvider's assertion
 * status and decides whether Methods.checkResponse is consulted at all.
 */
package com.meltavex.mobile.android.service;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class ServiceProvider$1 implements INetResponse {
    private static boolean assertionsDisabled;
    private INetRequest[] requests;

    static {
        boolean disabled;
        if (ServiceProvider.class.desiredAssertionStatus()) {
            disabled = false;
        } else {
            disabled = true;
        }
        assertionsDisabled = disabled;
    }

    ServiceProvider$1(INetRequest[] requests) {
        this.requests = requests;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        int i = 0;
        if (jsonValue instanceof JsonObject) {
            // With assertions off this branch is always taken; with them on, only a reply that
            // checkResponse rejects is forwarded, and an accepted one reaches the AssertionError
            // below.
            if (assertionsDisabled || !Methods.checkResponse(iNetRequest, (JsonObject) jsonValue)) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                INetRequest[] requestArray = this.requests;
                for (INetRequest pendingRequest : requestArray) {
                    INetResponse pendingResponse = pendingRequest.getResponse();
                    // Requests without a callback are skipped, so one missing callback does not
                    // stop the others from being notified.
                    if (pendingResponse != null) {
                        pendingResponse.onResponse(pendingRequest, jsonObject);
                    }
                }
                return;
            }
            throw new AssertionError();
        } else if (jsonValue instanceof JsonArray) {
            // Batch result: each element answers the request at the same index.
            JsonArray jsonArray = (JsonArray) jsonValue;
            // The loop runs to the array's size, so the array must not be longer than requests or
            // indexing throws ArrayIndexOutOfBoundsException; each element must be a JsonObject,
            // and unlike the object branch getResponse() is not null-checked here.
            while (i < jsonArray.size()) {
                INetRequest batchRequest = this.requests[i];
                String key = batchRequest.getResponseKey();
                batchRequest.getResponse().onResponse(batchRequest, ((JsonObject) jsonArray.get(i)).getJsonValue(key));
                i++;
            }
        }
    }
}
