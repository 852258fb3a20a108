/*
 * Runnable that shows or hides the fragment's loadMoreView, chosen by the flag given at
 * construction: VISIBLE when true, otherwise GONE, so the view takes no layout space.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

class NewsfeedContentFragment$6 implements Runnable {
    private boolean visible;
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$6(NewsfeedContentFragment newsfeedContentFragment, boolean show) {
        this.fragment = newsfeedContentFragment;
        this.visible = show;
    }

    @Override
    public void run() {
        if (this.visible) {
            this.fragment.loadMoreView.setVisibility(View.VISIBLE);
            return;
        }
        this.fragment.loadMoreView.setVisibility(View.GONE);
    }
}
