/*
 * Click handler for the status menu entry. If status is not already current, it clears the list,
 * sets "status_list" as the array key, sets the title, and switches tabs. In every case it closes
 * the menu.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$44 implements View.OnClickListener {
    final ProfileContentFragment fragment;
    ProfileContentFragment$44(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Picking the current tab again only dismisses the popup and keeps its rows.
        if ("profile_status".equals(fragment.currentTab)) {
            fragment.menuPopup.dismiss();
        } else {
            fragment.postIfActive(new ProfileContentFragment$44$1(this));
            fragment.menuPopup.dismiss();
            fragment.listName = "status_list";
            fragment.title = fragment.statusTitle;
            fragment.switchTab("profile_status");
            fragment.nameSynced = false;
        }
    }
}
