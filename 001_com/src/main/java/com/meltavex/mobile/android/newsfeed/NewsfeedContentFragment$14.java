/*
 * Filter-popup handler for the place choice: posts a runnable that empties the list, closes the
 * popup, takes the place title, clears the special-concern flag and switches to "1101,1104".
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

class NewsfeedContentFragment$14 implements View.OnClickListener {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$14(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only the list string is compared, so reselecting places just closes the popup.
        if ("1101,1104".equals(this.fragment.feedType)) {
            this.fragment.filterPopup.dismiss();
            return;
        }
        this.fragment.postIfActive(new NewsfeedContentFragment$14$1(this));
        this.fragment.filterPopup.dismiss();
        this.fragment.defaultTitle = this.fragment.placeTabTitle;
        this.fragment.isSpecialConcern = false;
        this.fragment.switchFeedType("1101,1104");
    }
}
