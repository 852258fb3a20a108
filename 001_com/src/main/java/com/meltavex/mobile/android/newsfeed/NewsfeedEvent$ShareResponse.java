/*
 * Handles the server's reply to a share or repost started from NewsfeedEvent.shareHandler through
 * sendShare. A result of 1 and any other result each post a toast on the event's handler. Both
 * toasts are prefixed with event.channel, the title stored by publishForward.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class NewsfeedEvent$ShareResponse implements INetResponse {
    final NewsfeedEvent event;

    public NewsfeedEvent$ShareResponse(NewsfeedEvent event2) {
        this.event = event2;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue response) {
        // A reply that is not a JsonObject is ignored without any toast.
        if (response instanceof JsonObject) {
            JsonObject jsonObj = (JsonObject) response;// 强制转换

            if (Methods.checkResponse(request, jsonObj)) {
                long result = jsonObj.getNum("result");// 获得返回的result
                // The success and failure messages both start with event.channel. For example, a
                // channel of X followed by the success string is shown as a long toast (true).
                if (1L == result) {
                    event.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Methods.showToast(event.channel + Variables.applicationContext.getResources()
                                    .getString(R.string.feedt_detail_share_success), true);
                        }
                    });
                } else {
                    event.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Methods.showToast(event.channel + Variables.applicationContext.getResources()
                                    .getString(R.string.feedt_detail_share_unsuccess), true);
                        }
                    });

                }
            } else {
                // When checkResponse fails, only a session error produces feedback, the default
                // toast. Other failures are silent.
                if (Methods.isSessionError(jsonObj)) {
                    Methods.showDefaultToast();
                }
            }
        }
    }
}
