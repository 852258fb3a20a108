/*
 * Shows or hides the load-more view according to the flag fixed at construction. Hiding uses GONE
 * rather than INVISIBLE, so the view also gives up its layout space.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$26 implements Runnable {
    private boolean visible;
    private ProfileContentFragment fragment;

    ProfileContentFragment$26(ProfileContentFragment fragment, boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }

    public void run() {
        if (this.visible) {
            this.fragment.loadMoreView.setVisibility(View.VISIBLE);
        } else {
            this.fragment.loadMoreView.setVisibility(View.GONE);
        }
    }
}
