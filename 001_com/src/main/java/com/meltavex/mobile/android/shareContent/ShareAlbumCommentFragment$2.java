/*
 * Receives the getShare response issued by getShareTitle. Only a JsonObject goes on, passed to
 * $2$1 through runOnUiThread because that step updates views; any other value type is dropped and
 * the header stays unfilled.
 */
package com.meltavex.mobile.android.shareContent;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ShareAlbumCommentFragment$2 implements INetResponse {
    final ShareAlbumCommentFragment fragment;
    ShareAlbumCommentFragment$2(ShareAlbumCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final INetRequest request, final JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            fragment.activity.runOnUiThread(new ShareAlbumCommentFragment$2$1(this, jsonValue, request));
        }
    }
}
