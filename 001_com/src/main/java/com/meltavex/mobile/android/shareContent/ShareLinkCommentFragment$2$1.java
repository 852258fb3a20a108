/*
 * Applies a share-details response to the owning link-comment fragment. It runs only if
 * Methods.checkResponse accepts the request and response. Title, forward comment and photo URL are
 * always overwritten. Content text, description and share source are filled only where they are
 * still null or empty. It then calls fillHeaderViews to redraw the header.
 */
package com.meltavex.mobile.android.shareContent;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ShareLinkCommentFragment$2$1 implements Runnable
{
    private ShareLinkCommentFragment$2 owner;
    private JsonValue value;
    private INetRequest request;

    ShareLinkCommentFragment$2$1(ShareLinkCommentFragment$2 owner, JsonValue value, INetRequest request)
    {
        this.owner = owner;
        this.value = value;
        this.request = request;
    }

    @Override
    public void run() {
        // The cast assumes the response is a JsonObject; any other JsonValue type throws
        // ClassCastException here.
        JsonObject jsonObject = (JsonObject)this.value;
        if (Methods.checkResponse(this.request, jsonObject)) {
            this.owner.fragment.linkTitle = jsonObject.getString("title");
            this.owner.fragment.forwardComment = jsonObject.getString("forward_comment");
            this.owner.fragment.photoUrl = jsonObject.getString("photo");
            // Launch-argument values win over server values. For example, if a "time" string
            // arrived in the bundle, the server timestamp is never formatted into a relative time.
            if ((this.owner.fragment.getContentText() == null) || (this.owner.fragment.getContentText().equals(""))) {
                this.owner.fragment.setContentText(DateFormat.getRelativeTime(jsonObject.getNum("time")));
            }
            if ((this.owner.fragment.description == null) || (this.owner.fragment.description.equals("")))
                this.owner.fragment.description = jsonObject.getString("description");
            if ((this.owner.fragment.getShareSource() == null) || (this.owner.fragment.getShareSource().equals("")))
                this.owner.fragment.setShareSource(jsonObject.getString("url"));
            this.owner.fragment.fillHeaderViews();
        }
    }
}
