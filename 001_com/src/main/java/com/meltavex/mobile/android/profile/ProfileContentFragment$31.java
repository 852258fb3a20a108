package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$31 implements View.OnClickListener {
    private ProfileContentFragment fragment;

    ProfileContentFragment$31(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Opens the friend list for model.id, so model must be set.
        new ProfileContentFragment$ToFriendListAction(this.fragment, this.fragment.activity, this.fragment.model.id).perform();
    }
}
