/*
 * Click handler that starts ProfileContentFragment$AddWatcherAction for the profile's id.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

class ProfileContentFragment$3 implements View.OnClickListener {
    private ProfileContentFragment fragment;

    ProfileContentFragment$3(ProfileContentFragment profileContentFragment) {
        this.fragment = profileContentFragment;
    }

    public final void onClick(View v) {
        // model is read at click time, so the click throws if model is still null.
        new ProfileContentFragment$AddWatcherAction(this.fragment, this.fragment.activity, this.fragment.model.id).perform();
    }
}
