/*
 * Runs on the UI thread with the result of the top-bar share request. It always marks the
 * publisher's cancel flag first. For a JSON object that passes checkResponse, a result of 1 also
 * marks the exit flag and shows a success toast; any other result shows a failure toast.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotosNew$8$1$1 implements Runnable {
    private INetRequest request;
    private JsonValue response;
    private PhotosNew$8$1 owner;
    PhotosNew$8$1$1(PhotosNew$8$1 callback, JsonValue jsonValue, INetRequest iNetRequest) {
        this.response = jsonValue;
        this.request = iNetRequest;
    }

    @Override
    public void run() {
        InputPublisherFragment.markCancelRequested();
        if (response != null && response instanceof JsonObject) {
            JsonObject json = (JsonObject) response;

            // A response that fails the check returns without a toast, after the cancel flag is
            // already set.
            if (!Methods.checkResponse(request, json)) return;
            int res = (int) json.getNum("result");
            if (res == 1) {
                InputPublisherFragment.markExitRequested();
                Methods.showToast("分享成功", true);
            } else {
                Methods.showToast("分享失败", true);
            }
        }
    }
}
