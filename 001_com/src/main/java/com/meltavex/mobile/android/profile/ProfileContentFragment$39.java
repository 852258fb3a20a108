/*
 * Click handler that switches the profile to the visitor tab; choosing it while already on
 * profile_visitor only closes the menu.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$39 implements View.OnClickListener {
    final ProfileContentFragment fragment;

    ProfileContentFragment$39(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if ("profile_visitor".equals(this.fragment.currentTab)) {
            this.fragment.menuPopup.dismiss();
            return;
        }
        this.fragment.postIfActive(new ProfileContentFragment$39$1(this));
        this.fragment.menuPopup.dismiss();
        // listName and title are set before switchTab, so they already hold the visitor values
        // when it runs; nameSynced is cleared afterwards.
        this.fragment.listName = "visitor_list";
        this.fragment.title = this.fragment.visitorTitle;
        this.fragment.switchTab("profile_visitor");
        this.fragment.nameSynced = false;
    }
}
