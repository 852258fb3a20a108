/*
 * Calls initSortPopup before every show, then anchors the popup below the flipper head.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.utils.Methods;

class ProfileContentFragment$33 implements View.OnClickListener {
    private ProfileContentFragment fragment;

    ProfileContentFragment$33(ProfileContentFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.initSortPopup();
        // An x offset of head width minus sortPopupWidth lines up the right edges, so 1080 - 400
        // gives 680 px; the negative y offset lifts the popup slightly.
        this.fragment.sortPopup.showAsDropDown(this.fragment.getFlipperHead(), this.fragment.getFlipperHead().getWidth() - this.fragment.sortPopupWidth, Methods.dipToPixels(-4));
    }
}
