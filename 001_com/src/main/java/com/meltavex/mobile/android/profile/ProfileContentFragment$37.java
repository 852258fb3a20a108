/*
 * Tells the flipper head that the popup closed, including dismissals that happen outside the menu
 * item handler.
 */
package com.meltavex.mobile.android.profile;

import android.widget.PopupWindow;

class ProfileContentFragment$37 implements PopupWindow.OnDismissListener {
    private ProfileContentFragment fragment;

    ProfileContentFragment$37(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onDismiss() {
        this.fragment.getFlipperHead().onPopupDismiss();
    }
}
