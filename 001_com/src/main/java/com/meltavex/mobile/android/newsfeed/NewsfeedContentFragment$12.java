/*
 * Filter-popup handler for the status choice: posts a runnable that empties the list, closes the
 * popup, takes the status title, clears the special-concern flag and switches to "502,2008".
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

class NewsfeedContentFragment$12 implements View.OnClickListener {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$12(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only the list string is compared, so reselecting status just closes the popup.
        if ("502,2008".equals(this.fragment.feedType)) {
            this.fragment.filterPopup.dismiss();
            return;
        }
        this.fragment.postIfActive(new NewsfeedContentFragment$12$1(this));
        this.fragment.filterPopup.dismiss();
        this.fragment.defaultTitle = this.fragment.statusTabTitle;
        this.fragment.isSpecialConcern = false;
        this.fragment.switchFeedType("502,2008");
    }
}
