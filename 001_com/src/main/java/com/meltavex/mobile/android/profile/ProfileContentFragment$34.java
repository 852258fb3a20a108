/*
 * Opens the photo upload picker with code 8. Because instanceof is false for null, a missing
 * activity makes the click do nothing.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.ui.base.BaseActivity;

class ProfileContentFragment$34 implements View.OnClickListener {
    private ProfileContentFragment fragment;

    ProfileContentFragment$34(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (this.fragment.activity instanceof BaseActivity) {
            this.fragment.activity.showPhotoUploadPicker(8, "");
        }
    }
}
