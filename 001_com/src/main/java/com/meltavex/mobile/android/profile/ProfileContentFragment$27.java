package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.ui.base.BaseActivity;

class ProfileContentFragment$27 implements View.OnClickListener {
    private ProfileContentFragment fragment;

    ProfileContentFragment$27(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        // Acts only when isOwnProfile() is true and the activity is a BaseActivity. Otherwise
        // the click does nothing.
        if (this.fragment.isOwnProfile() && (this.fragment.activity instanceof BaseActivity)) {
            this.fragment.activity.showPhotoUploadPicker(5, "");
        }
    }
}
