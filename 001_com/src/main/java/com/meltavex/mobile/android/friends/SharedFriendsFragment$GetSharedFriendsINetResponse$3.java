/*
 * Runnable that onResponse posts at the end of every call: when the fragment has a flipper view,
 * it hides that view and refreshes the adapter so friends parsed by showFriends appear.
 */
package com.meltavex.mobile.android.friends;

class SharedFriendsFragment$GetSharedFriendsINetResponse$3 implements Runnable {
    private SharedFriendsFragment$GetSharedFriendsINetResponse response;

    SharedFriendsFragment$GetSharedFriendsINetResponse$3(SharedFriendsFragment$GetSharedFriendsINetResponse response) {
        this.response = response;
    }

    @Override
    public void run() {
        if (response.fragment.hasFlipperView()) {
            response.fragment.hideView();
            response.fragment.contactAdapter.refresh();
        }
    }
}
