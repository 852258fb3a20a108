/*
 * Runnable whose constructor ignores its argument and whose run does nothing, so its fragment
 * field stays null.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$8 implements Runnable {
    private ProfileContentFragment fragment;

    ProfileContentFragment$8(ProfileContentFragment fragment) {
    }

    @Override
    public void run() {
    }
}
