/*
 * Filter-popup handler for the blog choice: posts a runnable that empties the list, closes the
 * popup, takes the blog title, clears the special-concern flag and switches to "601,2012".
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

class NewsfeedContentFragment$16 implements View.OnClickListener {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$16(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only the list string is compared, so reselecting blogs just closes the popup.
        if ("601,2012".equals(this.fragment.feedType)) {
            this.fragment.filterPopup.dismiss();
            return;
        }
        this.fragment.postIfActive(new NewsfeedContentFragment$16$1(this));
        this.fragment.filterPopup.dismiss();
        this.fragment.defaultTitle = this.fragment.blogTabTitle;
        this.fragment.isSpecialConcern = false;
        this.fragment.switchFeedType("601,2012");
    }
}
