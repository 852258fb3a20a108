/*
 * Hides the error-message content through ErrorMessageUtils, but only when the fragment is not in
 * a fresh load, that is when isLoading is false.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;

class NewsfeedContentFragment$7$1 implements Runnable {
    private NewsfeedContentFragment$7 owner;

    NewsfeedContentFragment$7$1(NewsfeedContentFragment$7 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.fragment.isLoading) return;
        ErrorMessageUtils.setContentVisible(false);
    }
}
