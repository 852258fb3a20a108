/*
 * Item handler for the overflow menu: any item, whatever its position, only closes the menu.
 */
package com.meltavex.mobile.android.friends;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class AllFriendsContentFragment$2 implements OnItemClickListener {
    
    private AllFriendsContentFragment fragment;
    
    AllFriendsContentFragment$2(AllFriendsContentFragment fragment) {
    
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        try {
            fragment.menuPopup.dismiss();
            // Nulling menuPopup makes the next prepareMenuPopup build a fresh PopupWindow; if
            // menuPopup is already null, the exception is caught and printed.
            fragment.menuPopup = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
