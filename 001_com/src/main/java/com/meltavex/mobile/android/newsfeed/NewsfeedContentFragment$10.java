/*
 * Filter-popup click handler that moves the fragment to the widest comma-separated feed type list,
 * with the all-tab title and the special-concern flag cleared.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

class NewsfeedContentFragment$10 implements View.OnClickListener {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$10(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Reselecting the active choice only closes the popup; when the special-concern flag is
        // set this test fails, so the switch still happens.
        if ("102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004,8906".equals(this.fragment.feedType)
                && !this.fragment.isSpecialConcern) {
            this.fragment.filterPopup.dismiss();
            return;
        }
        this.fragment.postIfActive(new NewsfeedContentFragment$10$1(this));
        this.fragment.filterPopup.dismiss();
        this.fragment.defaultTitle = this.fragment.allTabTitle;
        this.fragment.isSpecialConcern = false;
        this.fragment.switchFeedType("102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004,8906");
    }
}
