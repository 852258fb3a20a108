/*
 * Publishes a link share. share builds a publish request from five positional strings and tells
 * the inherited progress listener that sharing began. It then sends the request through the
 * inherited connect center, whose callback reports either completion or the exception's message to
 * that listener.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.content.Context;

import com.meltavex.mobile.rmsdk.async.ResponseListener;
import com.meltavex.mobile.rmsdk.core.exception.RRException;
import com.meltavex.mobile.rmsdk.share.PublishLinkShareRequest;
import com.meltavex.mobile.rmsdk.share.PublishLinkShareResponse;

/**
 * Publishes a link share: share(String url, String title, String thumbUrl, String desc,
 * String comment).
 */
public class ShareLinkProcess extends ShareProcess {

    public ShareLinkProcess(Context context) {
        super(context);
    }

    @Override
    public void share(Object... shareData) {
        // shareData must hold at least five Strings in the order url, title, thumb, desc, comment.
        // Fewer elements throw ArrayIndexOutOfBoundsException and other types throw
        // ClassCastException, both before any listener call.
        PublishLinkShareRequest request = new PublishLinkShareRequest.Builder(
                (String) shareData[0], (String) shareData[1]).setThumbUrl((String) shareData[2])
                .setDesc((String) shareData[3]).setComment((String) shareData[4]).create();
        if (mShareProgressListener != null) {
            mShareProgressListener.onShareBegin();
        }
        mConnectCenter.request(request, new ResponseListener<PublishLinkShareResponse>() {

            @Override
            public void onComplete(PublishLinkShareResponse response) {
                if (mShareProgressListener != null) {
                    mShareProgressListener.onShareComplete();
                }
            }

            @Override
            public void onRRException(RRException exception) {
                if (mShareProgressListener != null) {
                    mShareProgressListener.onShareError(exception.getMessage());
                }
            }
        });
    }
}
