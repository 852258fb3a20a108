/*
 * Handler that cancels the gender dialog it was given when a message with what equal to 1 arrives,
 * and ignores every other message.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

class RecommendFriendsFragment$14$1$1 extends Handler
{
    private DialogInterface dialog;
    private RecommendFriendsFragment$14$1 listener;
    
    RecommendFriendsFragment$14$1$1(final RecommendFriendsFragment$14$1 listener, final DialogInterface dialog) {
        // The no-argument Handler constructor binds to the looper of the constructing thread. It
        // is built inside a dialog click callback, so cancel runs on the UI thread.
        super();
        this.dialog = dialog;
    }
    
    @Override
    public void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1: {
                this.dialog.cancel();
                break;
            }
            default: {
                break;
            }
        }
    }
}
