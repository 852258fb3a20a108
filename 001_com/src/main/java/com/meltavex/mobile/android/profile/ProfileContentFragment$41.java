/*
 * Click handler for the info entry of the tab menu. It picks the page or person info tab from the
 * model type, closes the menu, and, unless that tab is already current, clears the list, resets
 * the list key and title, and switches tabs.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$41 implements View.OnClickListener {
    final ProfileContentFragment fragment;
    ProfileContentFragment$41(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // For example, a model whose type passes isPageType compares currentTab with
        // "profile_pageinfo", and any other type compares it with "profile_personinfo".
        String string = Methods.isPageType(fragment.model.type) ? "profile_pageinfo" : "profile_personinfo";
        if (string.equals(fragment.currentTab)) {
            fragment.menuPopup.dismiss();
        } else {
            fragment.postIfActive(new ProfileContentFragment$41$1(this));
            fragment.menuPopup.dismiss();
            fragment.listName = "";
            fragment.title = fragment.personTitle;
            // This repeats the same isPageType test as above, so it names the same tab that was
            // checked.
            String string2 = Methods.isPageType(fragment.model.type) ? "profile_pageinfo" : "profile_personinfo";
            fragment.switchTab(string2);
            fragment.nameSynced = false;
        }
    }
}
