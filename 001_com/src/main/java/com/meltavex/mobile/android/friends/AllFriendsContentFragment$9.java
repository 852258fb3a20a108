/*
 * Tab handler in the title popup that returns to the own-friend list; sharedMode is cleared first
 * because switchFilterMode picks the title and clears friendList from it.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;
import android.view.View.OnClickListener;

class AllFriendsContentFragment$9 implements OnClickListener {
    
    private AllFriendsContentFragment fragment;
    
    AllFriendsContentFragment$9(AllFriendsContentFragment fragment) {
    
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
    
        fragment.sharedMode = false;
        fragment.switchFilterMode();
        
    }
}
