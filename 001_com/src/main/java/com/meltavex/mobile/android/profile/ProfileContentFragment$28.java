package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$28 implements View.OnClickListener {
    private ProfileContentFragment fragment;

    ProfileContentFragment$28(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // This reads model.id, so model must be non-null by the time of the click.
        new ProfileContentFragment$FriendRequestAction(this.fragment, this.fragment.activity, this.fragment.model.id).perform();
    }
}
