/*
 * Hides the view only when isViewShowing() is true, so posting it when nothing is shown does
 * nothing.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$4$4 implements Runnable {
    private ProfileContentFragment$4 owner;

    ProfileContentFragment$4$4(ProfileContentFragment$4 owner) {
        this.owner = owner;
    }

    public void run() {
        if (this.owner.fragment.isViewShowing()) {
            this.owner.fragment.hideView();
        }
    }
}
