/*
 * Callback for the recommended friends reply: it forwards the reply value and the request to a
 * task posted through the fragment's postIfActive, and that task handles the reply.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Reply to the recommended friends request; handled on the UI thread.
 */
class UploadPortraitFragment$6 implements INetResponse {
    final UploadPortraitFragment mFragment;

    UploadPortraitFragment$6(UploadPortraitFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue value) {
        this.mFragment.postIfActive(new UploadPortraitFragment$6$1(this, value, request));
    }
}
