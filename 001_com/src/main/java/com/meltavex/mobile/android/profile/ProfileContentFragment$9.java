/*
 * Runnable with an empty run body. Its constructor discards the fragment it receives, so the field
 * is never set.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$9 implements Runnable {
    private ProfileContentFragment fragment;

    ProfileContentFragment$9(ProfileContentFragment fragment) {
    }

    @Override
    public void run() {
    }
}
