/*
 * Task that shows the fragment's login progress dialog when it runs; $22$3 dismisses the dialog
 * again.
 */
package com.meltavex.mobile.android.loginfree;

/**
 * Shows the login progress while checkLogin runs.
 */
class RecommendFriendsFragment$21 implements Runnable
{
    private RecommendFriendsFragment fragment;

    RecommendFriendsFragment$21(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.loginProgressDialog.show();
    }
}
