/*
 * Callback for the head photo sync reply: it forwards the reply value and the request to a task
 * posted through the fragment's postIfActive, and that task handles the reply.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Reply to the head photo sync; handled on the UI thread.
 */
class UploadPortraitFragment$8 implements INetResponse {
    final UploadPortraitFragment mFragment;

    UploadPortraitFragment$8(UploadPortraitFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void onResponse(INetRequest request, JsonValue value) {
        this.mFragment.postIfActive(new UploadPortraitFragment$8$1(this, value, request));
    }
}
