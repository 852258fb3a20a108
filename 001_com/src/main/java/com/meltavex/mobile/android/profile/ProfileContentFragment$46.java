/*
 * Click handler for the share menu entry. If share is not current, it blanks the list, sets the
 * array key and title, and switches tabs. In every case the menu is dismissed.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$46 implements View.OnClickListener {
    final ProfileContentFragment fragment;
    ProfileContentFragment$46(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if ("profile_share".equals(fragment.currentTab)) {
            fragment.menuPopup.dismiss();
        } else {
            fragment.postIfActive(new ProfileContentFragment$46$1(this));
            fragment.menuPopup.dismiss();
            // Share and collection both use "item_list", so their responses are read under the
            // same key.
            fragment.listName = "item_list";
            fragment.title = fragment.shareTitle;
            fragment.switchTab("profile_share");
            fragment.nameSynced = false;
        }
    }
}
