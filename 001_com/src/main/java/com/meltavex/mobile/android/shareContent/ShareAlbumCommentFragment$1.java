/*
 * Handler that turns a posted reply into a share-publish request, whose answer goes to $1$1. Only
 * message 0 is acted on, and its msg.obj must be the reply text as a String. The type sent is 1
 * unless the fragment's replyContent is exactly 分享, in which case it is 0, so replyContent must be
 * non-null before a message arrives.
 */
package com.meltavex.mobile.android.shareContent;

import android.os.Handler;
import android.os.Message;

import com.meltavex.mobile.android.publisher.InputPublisherFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetResponse;

class ShareAlbumCommentFragment$1 extends Handler {
	final ShareAlbumCommentFragment fragment;
	ShareAlbumCommentFragment$1(ShareAlbumCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0: {
                // 发布回复
                InputPublisherFragment.markExitRequested();
                String visibleContent = (String) msg.obj;
                InputPublisherFragment.markCancelRequested();
                INetResponse response = new ShareAlbumCommentFragment$1$1(this);

                int type = 1;
                if (fragment.replyContent.equals("分享")) {
                    type = 0;
                }
                ServiceProvider.publishShare(fragment.getOwnerId(), fragment.getSourceId(), 8, type,
                        visibleContent, null, 0, 0, response, false);
                break;
            }
        }
    }
}
