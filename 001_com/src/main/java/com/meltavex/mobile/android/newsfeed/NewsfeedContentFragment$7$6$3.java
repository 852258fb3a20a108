/*
 * Last UI step posted after a matched feed response. It calls finishLoading on loadMoreView, hides
 * the fragment's view if shown, completes the pull refresh and clears isSwitching, so
 * isReadyToPull can allow the next pull.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsfeedContentFragment$7$6$3 implements Runnable {
    private NewsfeedContentFragment$7$6 owner;

    NewsfeedContentFragment$7$6$3(NewsfeedContentFragment$7$6 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.fragment.loadMoreView.finishLoading();
        if (this.owner.owner.fragment.isViewShowing()) {
            this.owner.owner.fragment.hideView();
        }
        this.owner.owner.fragment.pullTouchListener.completeRefresh();
        this.owner.owner.fragment.isSwitching = false;
    }
}
