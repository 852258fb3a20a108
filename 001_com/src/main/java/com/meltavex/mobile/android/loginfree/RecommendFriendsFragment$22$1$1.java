package com.meltavex.mobile.android.loginfree;

import android.content.DialogInterface;

class RecommendFriendsFragment$22$1$1 implements DialogInterface.OnClickListener
{
    private RecommendFriendsFragment$22$1 parent;

    RecommendFriendsFragment$22$1$1(final RecommendFriendsFragment$22$1 parent) {
        this.parent = parent;
    }
    
    /**
     * Calls postLoginProgress with true, undoing the false applied just before this dialog appeared,
     * then calls login.
     */
    public void onClick(final DialogInterface dialogInterface, final int which) {
        this.parent.parent.fragment.postLoginProgress(true);
        this.parent.parent.fragment.login();
    }
}
