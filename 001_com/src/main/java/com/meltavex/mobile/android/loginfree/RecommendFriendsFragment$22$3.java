/*
 * Task that dismisses the login progress dialog. The isShowing check makes it a no-op when the
 * dialog was never shown or is already closed.
 */
package com.meltavex.mobile.android.loginfree;

/**
 * checkLogin answered: the progress closes.
 */
class RecommendFriendsFragment$22$3 implements Runnable
{
    private RecommendFriendsFragment$22 parent;

    RecommendFriendsFragment$22$3(final RecommendFriendsFragment$22 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (this.parent.fragment.loginProgressDialog.isShowing()) {
            this.parent.fragment.loginProgressDialog.dismiss();
        }
    }
}
