/*
 * Hides the error content view unless the fragment is refreshing, in which case ErrorMessageUtils
 * is left as it is.
 */
package com.meltavex.mobile.android.profile;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;

class ProfileContentFragment$4$1 implements Runnable {
    private ProfileContentFragment$4 owner;

    ProfileContentFragment$4$1(ProfileContentFragment$4 owner) {
        this.owner = owner;
    }

    public void run() {
        if (!this.owner.fragment.refreshing) {
            ErrorMessageUtils.setContentVisible(false);
        }
    }
}
