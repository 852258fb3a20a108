/*
 * Copies the fields of a share response into the fragment, then redraws its header through
 * fillHeaderViews. Title and time text are filled only when the fragment has none, so values
 * passed in the opening bundle take precedence.
 */
package com.meltavex.mobile.android.shareContent;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 从UI线程调用方法
 */
class ShareAlbumCommentFragment$2$1 implements Runnable {
    private ShareAlbumCommentFragment$2 outer;
    private JsonValue value;
    private INetRequest request;
    ShareAlbumCommentFragment$2$1(ShareAlbumCommentFragment$2 outer, JsonValue jsonValue, INetRequest request) {
        this.outer = outer;
        this.value = jsonValue;
        this.request = request;
    }

    /**
     * Runs on the UI thread because fillHeaderViews updates views, and does nothing unless
     * checkResponse passes.
     */
    @Override
    public void run() {
        JsonObject j = (JsonObject) value;
        if (Methods.checkResponse(request, j)) {
            if (outer.fragment.albumTitle == null || outer.fragment.albumTitle.equals("")) {
                outer.fragment.albumTitle = j.getString("title");
            }
            // The owner name becomes the shareLink that fillHeaderViews shows as ownerName in
            // message mode, and the owner id goes through setShareTime.
            outer.fragment.setShareLink(j.getString("source_owner_name"));
            outer.fragment.setShareTime(j.getNum("source_owner_id"));
            outer.fragment.forwardComment = j.getString("forward_comment");
            // albumId must end up non-zero for loadCoverImage to fetch a cover.
            outer.fragment.albumId = j.getNum("source_id");
            // When no time came from the bundle, the response's time field is turned into relative
            // text for timeView.
            if (outer.fragment.getContentText() == null || outer.fragment.getContentText().equals("")) {
                outer.fragment.setContentText(DateFormat.getRelativeTime(j.getNum("time")));
            }
            outer.fragment.fillHeaderViews();
        }
    }
}
