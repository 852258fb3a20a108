package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.utils.Variables;

/**
 * checkLogin failed.
 */
class RecommendFriendsFragment$22$2 implements Runnable
{
    private RecommendFriendsFragment$22 parent;

    RecommendFriendsFragment$22$2(final RecommendFriendsFragment$22 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The check failed: the account typed is not kept
        Variables.account = null;
        Variables.password = null;
    }
}
