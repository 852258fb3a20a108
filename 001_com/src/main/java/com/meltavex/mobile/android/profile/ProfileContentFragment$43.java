/*
 * Click handler for the album menu entry. It closes the menu. When album is not yet current, it
 * also clears the list, sets "album_list" as the array key, sets the title, and switches tabs.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$43 implements View.OnClickListener {
    final ProfileContentFragment fragment;
    ProfileContentFragment$43(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // If album is already current, no reset happens, so its rows stay on screen.
        if ("profile_album".equals(fragment.currentTab)) {
            fragment.menuPopup.dismiss();
        } else {
            fragment.postIfActive(new ProfileContentFragment$43$1(this));
            fragment.menuPopup.dismiss();
            fragment.listName = "album_list";
            fragment.title = fragment.albumTitle;
            fragment.switchTab("profile_album");
            fragment.nameSynced = false;
        }
    }
}
