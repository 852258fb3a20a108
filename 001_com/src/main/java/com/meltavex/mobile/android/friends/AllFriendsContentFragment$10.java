/*
 * Tab handler in the title popup that turns shared mode on and reloads the list; sharedMode is set
 * first because switchFilterMode reads it.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;
import android.view.View.OnClickListener;

class AllFriendsContentFragment$10 implements OnClickListener {
    
    private AllFriendsContentFragment fragment;
    
    AllFriendsContentFragment$10(AllFriendsContentFragment fragment) {
    
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
    
        fragment.sharedMode = true;
        fragment.switchFilterMode();
    }
}
