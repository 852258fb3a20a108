package com.meltavex.mobile.android.loginfree;

/**
 * Runs once the root view is laid out.
 */
class RecommendFriendsFragment$7 implements Runnable
{
    private RecommendFriendsFragment fragment;

    RecommendFriendsFragment$7(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // After phone registration the complete-info popup opens once the view has a window
        if (this.fragment.where == 1 && !this.fragment.infoCompleted) {
            this.fragment.showCompleteInfoPopup();
        }
    }
}
