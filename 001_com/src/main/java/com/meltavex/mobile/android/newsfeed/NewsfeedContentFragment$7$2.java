/*
 * Calls showView only when no refresh is pending (isRefreshing false), the fragment has a flipper
 * view and isLoading is false; in every other case it does nothing.
 */
package com.meltavex.mobile.android.newsfeed;

class NewsfeedContentFragment$7$2 implements Runnable {
    private NewsfeedContentFragment$7 owner;

    NewsfeedContentFragment$7$2(NewsfeedContentFragment$7 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!this.owner.fragment.isRefreshing) {
            if (this.owner.fragment.hasFlipperView()) {
                if (this.owner.fragment.isLoading) return;
                {
                    this.owner.fragment.showView();
                    return;
                }
            }
        }
    }
}
