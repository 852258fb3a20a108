/*
 * Network callback for the menu share request; it forwards the request and response to
 * PhotosNew$9$1$1 on the activity's UI thread.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotosNew$9$1 implements INetResponse {
    private PhotosNew$9 owner;
    PhotosNew$9$1(PhotosNew$9 shareHandler) {
        this.owner = shareHandler;
    }
    @Override
    public final void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
        owner.activity.runOnUiThread(new PhotosNew$9$1$1(this, jsonValue, iNetRequest));
    }
}
