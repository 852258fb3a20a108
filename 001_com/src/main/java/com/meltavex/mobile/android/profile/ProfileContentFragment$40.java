/*
 * Click handler for the feed entry of the tab menu. If feed is already the current tab, it only
 * closes the menu. Otherwise it empties the list, sets the list key and title, and switches tabs.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$40 implements View.OnClickListener {
    final ProfileContentFragment fragment;
    ProfileContentFragment$40(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Choosing the tab that is already current skips the reset, so the rows already loaded
        // stay.
        if ("profile_minifeed".equals(fragment.currentTab)) {
            fragment.menuPopup.dismiss();
        } else {
            fragment.postIfActive(new ProfileContentFragment$40$1(this));
            fragment.menuPopup.dismiss();
            // ProfileContentFragment$5 reads the response array under this key.
            fragment.listName = "feed_list";
            fragment.title = fragment.feedTitle;
            fragment.switchTab("profile_minifeed");
            fragment.nameSynced = false;
        }
    }
}
