/*
 * Header click handler that builds or reuses the fragment's overflow menu, then drops it down from
 * the flipper head.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.utils.Methods;

class AllFriendsContentFragment$1 implements OnClickListener {
    
    private AllFriendsContentFragment fragment;
    
    AllFriendsContentFragment$1(AllFriendsContentFragment fragment) {
    
        this.fragment = fragment;
    }
    
    @Override
    public void onClick(View v) {
    
        fragment.prepareMenuPopup();
        // The x offset right-aligns the menu with the head: a 720 px head and a 300 px menu give
        // an offset of 420.
        fragment.menuPopup.showAsDropDown(fragment.getFlipperHead(), fragment.getFlipperHead().getWidth()
                - fragment.menuWidth - Methods.dipToPixels(0), Methods.dipToPixels(0));
    }
}
