/*
 * Click handler that starts the status publisher with 422, the same call the own-profile menu in
 * ProfileContentFragment$38 makes at position 0.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.publisher.InputPublisherActivity;

class ProfileContentFragment$35 implements View.OnClickListener {
    private ProfileContentFragment fragment;

    ProfileContentFragment$35(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        InputPublisherActivity.startStatusPublisher(this.fragment.activity, 422);
    }
}
