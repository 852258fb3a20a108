/*
 * Filter-popup handler for the photo choice: posts a runnable that empties the list, closes the
 * popup, takes the photo title, clears the special-concern flag and switches to "701,709,2013".
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

class NewsfeedContentFragment$13 implements View.OnClickListener {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$13(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only the list string is compared, so reselecting photos just closes the popup.
        if ("701,709,2013".equals(this.fragment.feedType)) {
            this.fragment.filterPopup.dismiss();
            return;
        }
        this.fragment.postIfActive(new NewsfeedContentFragment$13$1(this));
        this.fragment.filterPopup.dismiss();
        this.fragment.defaultTitle = this.fragment.photoTabTitle;
        this.fragment.isSpecialConcern = false;
        this.fragment.switchFeedType("701,709,2013");
    }
}
