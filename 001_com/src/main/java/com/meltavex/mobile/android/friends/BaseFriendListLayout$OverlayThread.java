/*
 * Runnable that the letter listener posts on the layout's handler after each letter change; when
 * it runs it hides the letter overlay with GONE.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;

class BaseFriendListLayout$OverlayThread implements Runnable {
    private BaseFriendListLayout layout;

    BaseFriendListLayout$OverlayThread(BaseFriendListLayout friendListLayout, byte b) {
        this(friendListLayout);
    }

    private BaseFriendListLayout$OverlayThread(BaseFriendListLayout friendListLayout) {
        this.layout = friendListLayout;
    }

    @Override
    public void run() {
        this.layout.overlayText.setVisibility(View.GONE);
    }
}
