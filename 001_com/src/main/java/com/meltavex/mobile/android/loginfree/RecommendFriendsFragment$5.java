/*
 * Runnable that shows the fragment's view only when a flipper view exists, and hides it only when
 * it is currently showing.
 */
package com.meltavex.mobile.android.loginfree;

class RecommendFriendsFragment$5 implements Runnable
{
    private boolean visible;
    private RecommendFriendsFragment fragment;
    
    RecommendFriendsFragment$5(final RecommendFriendsFragment fragment, final boolean visible) {
        this.fragment = fragment;
        this.visible = visible;
    }
    
    @Override
    public void run() {
        // Each branch is guarded, so posting the same flag twice causes no second show or hide.
        if (this.visible) {
            if (this.fragment.hasFlipperView()) {
                this.fragment.showView();
            }
        }
        else if (this.fragment.isViewShowing()) {
            this.fragment.hideView();
        }
    }
}
