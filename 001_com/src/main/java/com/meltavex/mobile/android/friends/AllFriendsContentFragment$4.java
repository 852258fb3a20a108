/*
 * Posted by applyFriendList after a new list is parsed; it empties the fragment's search box.
 */
package com.meltavex.mobile.android.friends;

class AllFriendsContentFragment$4 implements Runnable {
    
    private AllFriendsContentFragment fragment;
    
    AllFriendsContentFragment$4(AllFriendsContentFragment fragment) {
    
        this.fragment = fragment;
    }
    
    @Override
    public void run() {
    
        fragment.searchEditText.setText("");
    }
}
