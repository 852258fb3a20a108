package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$32 implements View.OnClickListener {
    private ProfileContentFragment fragment;

    ProfileContentFragment$32(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Clears the tab first, then reloads the current tab from scratch; the title also opens the tab menu.
        this.fragment.clearFeeds();
        this.fragment.switchTab(this.fragment.currentTab);
        this.fragment.showSortPopup();
    }
}
