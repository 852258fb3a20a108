/*
 * Key listener that dismisses the fragment's completeInfoPopup when the back key (key code 4)
 * arrives while that popup is showing.
 */
package com.meltavex.mobile.android.loginfree;

import android.view.KeyEvent;
import android.view.View;

class RecommendFriendsFragment$12 implements View.OnKeyListener
{
    private RecommendFriendsFragment fragment;

    RecommendFriendsFragment$12(final RecommendFriendsFragment fragment) {
        this.fragment = fragment;
    }
    
    public boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        // Back key closes the info dialog
        if (n == 4 && this.fragment.completeInfoPopup != null && this.fragment.completeInfoPopup.isShowing()) {
            this.fragment.completeInfoPopup.dismiss();
        }
        // Returns true for every key, including keys that did nothing here, so the listener
        // consumes all key events. onKey fires on both key down and key up, and the isShowing
        // check makes the second call do nothing.
        return true;
    }
}
