/*
 * Click handler for the gossip menu entry. If gossip is already current, it just closes the menu.
 * Otherwise it blanks the list, sets "gossip_list" as the array key, sets the title, and switches
 * tabs.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$42 implements View.OnClickListener {
    final ProfileContentFragment fragment;
    ProfileContentFragment$42(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reselecting the current tab keeps its loaded rows and only closes the popup.
        if ("profile_gossip".equals(fragment.currentTab)) {
            fragment.menuPopup.dismiss();
        } else {
            fragment.postIfActive(new ProfileContentFragment$42$1(this));
            fragment.menuPopup.dismiss();
            fragment.listName = "gossip_list";
            fragment.title = fragment.gossipTitle;
            fragment.switchTab("profile_gossip");
            fragment.nameSynced = false;
        }
    }
}
