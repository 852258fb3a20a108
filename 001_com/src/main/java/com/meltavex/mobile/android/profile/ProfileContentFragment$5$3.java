/*
 * Cleanup posted after each matched object response, whether it succeeded or failed. It ends the
 * load-more view's loading state, hides the fragment's view if it is showing, completes the pull
 * refresh, and resets hasRetried.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$5$3 implements Runnable {
    private ProfileContentFragment$5 owner;

    ProfileContentFragment$5$3(ProfileContentFragment$5 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.fragment.loadMoreView.finishLoading();
        if (this.owner.fragment.isViewShowing()) {
            this.owner.fragment.hideView();
        }
        this.owner.fragment.pullUpdateHelper.completeRefresh();
        this.owner.fragment.hasRetried = false;
    }
}
