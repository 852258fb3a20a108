/*
 * Calls showView only when skipAppend is false, the flipper view exists and no refresh is running;
 * if any one check fails, the call is skipped.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$4$2 implements Runnable {
    private ProfileContentFragment$4 owner;

    ProfileContentFragment$4$2(ProfileContentFragment$4 owner) {
        this.owner = owner;
    }

    public void run() {
        if (!this.owner.fragment.skipAppend && this.owner.fragment.hasFlipperView() && !this.owner.fragment.refreshing) {
            this.owner.fragment.showView();
        }
    }
}
