/*
 * Filter-popup handler for the share choice: posts a runnable that empties the list, closes the
 * popup, takes the share title, clears the special-concern flag and switches to the ten-code share
 * list.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

class NewsfeedContentFragment$15 implements View.OnClickListener {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$15(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The whole ten-code string must match exactly, so the same codes in another order would
        // count as a new choice.
        if ("102,103,104,107,110,2003,2004,2005,2006,2009".equals(this.fragment.feedType)) {
            this.fragment.filterPopup.dismiss();
            return;
        }
        this.fragment.postIfActive(new NewsfeedContentFragment$15$1(this));
        this.fragment.filterPopup.dismiss();
        this.fragment.defaultTitle = this.fragment.shareTabTitle;
        this.fragment.isSpecialConcern = false;
        this.fragment.switchFeedType("102,103,104,107,110,2003,2004,2005,2006,2009");
    }
}
