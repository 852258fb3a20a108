/*
 * Network callback for a ShareLinkCommentFragment request: a JSON-object reply is handed, with its
 * request, to ShareLinkCommentFragment$2$1 on the activity's UI thread, while null or any other
 * reply type leads to no work at all.
 */
package com.meltavex.mobile.android.shareContent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ShareLinkCommentFragment$2 implements INetResponse {
    final ShareLinkCommentFragment fragment;
    ShareLinkCommentFragment$2(ShareLinkCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final INetRequest request, final JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            fragment.activity.runOnUiThread(new ShareLinkCommentFragment$2$1(this, jsonValue, request));
        }
    }
}
