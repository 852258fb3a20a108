/*
 * AllFriendsContentFragment$3 posts this when a load starts; it shows the fragment's view only
 * when a flipper view exists and no pull refresh is running.
 */
package com.meltavex.mobile.android.friends;

class AllFriendsContentFragment$3$1 implements Runnable {
    
    private AllFriendsContentFragment$3 owner;
    
    AllFriendsContentFragment$3$1(AllFriendsContentFragment$3 owner) {
    
        this.owner = owner;
    }
    
    @Override
    public void run() {
    
        if (owner.fragment.hasFlipperView() && !owner.fragment.isRefreshing) {
            owner.fragment.showView();
        }
    }
}
