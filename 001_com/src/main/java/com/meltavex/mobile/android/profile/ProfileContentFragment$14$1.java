/*
 * Runnable that only calls bindHeaderViews; ProfileContentFragment$14 posts it after storing the
 * decoded head bitmap on the model.
 */
package com.meltavex.mobile.android.profile;

class ProfileContentFragment$14$1 implements Runnable {
    private ProfileContentFragment$14 owner;
    
    ProfileContentFragment$14$1(final ProfileContentFragment$14 owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        this.owner.fragment.bindHeaderViews();
    }
}
