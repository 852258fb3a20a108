/*
 * Click handler that calls the fragment's showAlertDialog with the argument 1.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.View;

class RecommendFriendsFragment$15 implements View.OnClickListener
{
    private RecommendFriendsFragment fragment;

    RecommendFriendsFragment$15(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(final View view) {
        this.fragment.showAlertDialog(1);
    }
}
