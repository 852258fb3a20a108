/*
 * Hides the fragment's view through hideView, but only if isViewShowing reports it as shown;
 * otherwise it does nothing.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsfeedContentFragment$7$4 implements Runnable {
    private NewsfeedContentFragment$7 owner;

    NewsfeedContentFragment$7$4(NewsfeedContentFragment$7 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!this.owner.fragment.isViewShowing()) return;
        this.owner.fragment.hideView();
    }
}
