package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$29 implements View.OnClickListener {
    private ProfileContentFragment fragment;

    ProfileContentFragment$29(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // This reads model.id at click time, so model must already be loaded.
        new ProfileContentFragment$ToSharedFriendsAction(this.fragment, this.fragment.activity, this.fragment.model.id).perform();
    }
}
