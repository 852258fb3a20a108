/*
 * Click handler that forwards straight to the fragment's showSortPopup, with no checks of its own.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$32 implements View.OnClickListener {
    private ProfileContentFragment fragment;

    ProfileContentFragment$32(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // The title opens the tab menu.
        this.fragment.showSortPopup();
    }
}
