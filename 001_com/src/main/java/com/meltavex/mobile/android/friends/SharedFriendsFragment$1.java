/*
 * Runnable that onCreateView posts when listPosition isn't -1: it scrolls the contact list to that
 * saved index and invalidates the list so it redraws.
 */
package com.meltavex.mobile.android.friends;

class SharedFriendsFragment$1 implements Runnable {
    private SharedFriendsFragment fragment;

    SharedFriendsFragment$1(SharedFriendsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.contactListView.setSelection(fragment.listPosition);
        fragment.contactListView.invalidate();
    }
}
