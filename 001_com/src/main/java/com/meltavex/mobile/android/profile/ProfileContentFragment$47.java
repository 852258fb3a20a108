/*
 * Click handler for the collection menu entry. If collection is not current, it clears the list,
 * sets "item_list" as the array key, sets the title, and switches tabs. The menu is closed either
 * way.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$47 implements View.OnClickListener {
    final ProfileContentFragment fragment;
    ProfileContentFragment$47(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reselecting collection skips the reset and keeps its loaded rows.
        if ("profile_collection".equals(fragment.currentTab)) {
            fragment.menuPopup.dismiss();
        } else {
            fragment.postIfActive(new ProfileContentFragment$47$1(this));
            fragment.menuPopup.dismiss();
            fragment.listName = "item_list";
            fragment.title = fragment.collectionTitle;
            fragment.switchTab("profile_collection");
            fragment.nameSynced = false;
        }
    }
}
