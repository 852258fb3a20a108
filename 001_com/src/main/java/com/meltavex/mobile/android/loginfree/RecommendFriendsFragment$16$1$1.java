/*
 * Handler that cancels the grade dialog it holds when a message with what equal to 1 arrives, and
 * ignores all other messages.
 */
package com.meltavex.mobile.android.loginfree;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

class RecommendFriendsFragment$16$1$1 extends Handler
{
    private DialogInterface dialog;
    private RecommendFriendsFragment$16$1 listener;
    
    RecommendFriendsFragment$16$1$1(final RecommendFriendsFragment$16$1 listener, final DialogInterface dialog) {
        // Built in the dialog's click callback on the UI thread, so the no-argument constructor
        // attaches it to that thread's looper and cancel runs there.
        super();
        this.dialog = dialog;
    }
    
    @Override
    public void handleMessage(final Message message) {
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
