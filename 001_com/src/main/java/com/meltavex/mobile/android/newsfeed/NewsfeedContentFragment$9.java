/*
 * Popup dismiss listener that tells the fragment's popup helper the popup has closed by calling
 * its onDismissed.
 */
package com.meltavex.mobile.android.newsfeed;

import android.widget.PopupWindow;

class NewsfeedContentFragment$9 implements PopupWindow.OnDismissListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$9(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    public void onDismiss() {
        this.fragment.getPopupHelper().onDismissed();
    }
}
