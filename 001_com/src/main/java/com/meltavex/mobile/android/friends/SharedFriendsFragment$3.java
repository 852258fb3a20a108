/*
 * Runnable that loadFriendsIfEmpty posts before it starts its request; it calls showView only when
 * the fragment reports a flipper view.
 */
package com.meltavex.mobile.android.friends;

class SharedFriendsFragment$3 implements Runnable {
    private SharedFriendsFragment fragment;

    SharedFriendsFragment$3(SharedFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.hasFlipperView()) {
            fragment.showView();
        }
    }
}
