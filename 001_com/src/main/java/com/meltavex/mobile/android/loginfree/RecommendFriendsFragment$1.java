/*
 * Click handler for the fragment's title-bar right button: while the fragment's infoCompleted flag
 * is false it opens the complete-info popup, otherwise it launches CompleteInfoFragment with null.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.View;
import android.view.View.OnClickListener;

class RecommendFriendsFragment$1 implements OnClickListener
{
    private RecommendFriendsFragment fragment;

    RecommendFriendsFragment$1(RecommendFriendsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        if (!fragment.infoCompleted)
			fragment.showCompleteInfoPopup();
        else 
        	CompleteInfoFragment.launch(fragment.activity, null);
    }
}
