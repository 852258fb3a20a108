/*
 * Dismiss listener for the filter popup: whenever the popup closes, by a tab choice, an outside
 * touch or a configuration change, it passes the fragment to the flipper head's setMode.
 */
package com.meltavex.mobile.android.friends;

import android.widget.PopupWindow.OnDismissListener;

class AllFriendsContentFragment$8 implements OnDismissListener {
    
    private AllFriendsContentFragment fragment;
    
    AllFriendsContentFragment$8(AllFriendsContentFragment fragment) {
    
        this.fragment = fragment;
    }
    
    @Override
    public void onDismiss() {
    
        fragment.getFlipperHead().setMode(fragment);
    }
}
