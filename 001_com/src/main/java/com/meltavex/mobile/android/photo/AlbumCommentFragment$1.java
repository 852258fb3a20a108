/*
 * Handles messages sent to the album comment page. On what 0 it takes the text in message.obj and
 * publishes it as a share of the album through ServiceProvider.publishShare, using the fragment's
 * owner and source ids. The share type depends on the fragment's replyContent. The response shows
 * a toast on success; on failure it shows one only for error_code 20300.
 */
package com.meltavex.mobile.android.photo;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class AlbumCommentFragment$1 extends Handler {
    final AlbumCommentFragment fragment;

    AlbumCommentFragment$1(AlbumCommentFragment albumCommentFragment) {
        this.fragment = albumCommentFragment;
    }

    @Override
    public void handleMessage(Message message) {
        int type;
        switch (message.what) {
            case 0:
                InputPublisherFragment.markExitRequested();
                // obj must be a String or null, since any other type throws ClassCastException on
                // this cast.
                final String text = (String) message.obj;
                INetResponse iNetResponse = new INetResponse() {
                    @Override
                    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        InputPublisherFragment.markCancelRequested();
                        if (!Methods.checkResponse(iNetRequest, jsonObject)) {
                            // Only error_code 20300 gets a toast, which appends replyContent to a
                            // fixed string. Every other failure returns with no feedback.
                            if ((int) jsonObject.getNum("error_code") == 20300) {
                                Methods.showToast(Variables.applicationContext.getResources().getString(R.string.AlbumCommentFragment_java_1) + AlbumCommentFragment$1.this.fragment.replyContent, false);
                                return;
                            }
                            return;
                        }
                        Methods.showToast(AlbumCommentFragment$1.this.fragment.replyContent + Variables.applicationContext.getResources().getString(R.string.BlogCommentFragment_java_1), true);
                    }
                };
                String replyContent = this.fragment.replyContent;
                String shareLabel = Variables.applicationContext.getResources().getString(R.string.user_action_share);
                // For example, a replyContent equal to the share label string, which the title
                // share button passes to sendReply, gives type 0, and any other text gives type 1.
                if (replyContent.equals(shareLabel)) {
                    type = 0;
                } else {
                    type = 1;
                }
                ServiceProvider.publishShare(this.fragment.getOwnerId(), this.fragment.getSourceId(), 8, type, text, null, 0L, 0L, iNetResponse, false);
                return;
            // Any other what value is ignored.
            default:
                return;
        }
    }
}
