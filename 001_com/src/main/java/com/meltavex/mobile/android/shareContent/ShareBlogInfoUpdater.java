/*
 * Runs on the UI thread, posted from ShareBlogCommentFragment.getShareTitle. It writes the
 * response straight into that fragment's package-private fields and then rebuilds the header.
 */
package com.meltavex.mobile.android.shareContent;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.DateFormat;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/** Copies a fetched share's details into the fragment and refreshes its header. */
class ShareBlogInfoUpdater implements Runnable {
    private JsonValue    value;
    private INetRequest  request;
    private ShareBlogCommentFragment owner;
    
    ShareBlogInfoUpdater (ShareBlogCommentFragment owner, JsonValue value, INetRequest request) {
        this.owner = owner;
        this.value = value;
        this.request = request;
    }
    
    @Override
    public void run() {

        JsonObject jsonObject = (JsonObject) value;
        // A failed check leaves the fragment and its header untouched. The time number becomes
        // relative text stored as contentText, which the header shows when the model has no time.
        if (Methods.checkResponse(request, jsonObject)) {
                owner.blogTitle = jsonObject.getString("title");
                owner.fromName= jsonObject.getString("source_owner_name");
                owner.fromId = jsonObject.getNum("source_owner_id");
                owner.setShareId(jsonObject.getNum("source_id"));
                owner.shareReason = jsonObject.getString("forward_comment");
                owner.setContentText(DateFormat.getRelativeTime(jsonObject.getNum("time")));
                // Without blog_info, content keeps its earlier value.
                JsonObject blogInfo = jsonObject.getJsonObject("blog_info");
                if(blogInfo != null) {
                    owner.content= blogInfo.getString("content");
                }
                owner.fillHeaderViews();
        }
    }
}
