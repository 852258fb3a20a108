/*
 * Network callback for the top-bar share request; it forwards the request and response to
 * PhotosNew$8$1$1 on the activity's UI thread.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotosNew$8$1 implements INetResponse {
    private PhotosNew$8 owner;

    PhotosNew$8$1(PhotosNew$8 shareHandler) {
        this.owner = shareHandler;
    }

    @Override
    public final void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
        owner.activity.runOnUiThread(new PhotosNew$8$1$1(this, jsonValue, iNetRequest));
    }
}
