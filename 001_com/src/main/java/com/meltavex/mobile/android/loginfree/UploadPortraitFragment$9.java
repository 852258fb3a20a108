/*
 * Callback for the photo upload reply. Only the reply value is posted, through postIfActive;
 * unlike the other reply callbacks here, it does not pass the request on.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Reply to the photo upload; handled on the UI thread.
 */
class UploadPortraitFragment$9 implements INetResponse {
    final UploadPortraitFragment mFragment;

    UploadPortraitFragment$9(UploadPortraitFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue value) {
        this.mFragment.postIfActive(new UploadPortraitFragment$9$1(this, value));
    }
}
