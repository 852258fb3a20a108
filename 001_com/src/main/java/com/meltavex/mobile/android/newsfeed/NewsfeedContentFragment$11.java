/*
 * Filter-popup click handler for the special-concern choice: it switches to the same list as the
 * all choice without its last code, uses the special-concern title and sets the flag.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

class NewsfeedContentFragment$11 implements View.OnClickListener {
    final NewsfeedContentFragment fragment;

    NewsfeedContentFragment$11(NewsfeedContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only when both the list string and the set flag already match is the click a reselection
        // that merely closes the popup.
        if ("102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004".equals(this.fragment.feedType)
                && this.fragment.isSpecialConcern) {
            this.fragment.filterPopup.dismiss();
            return;
        }
        this.fragment.postIfActive(new NewsfeedContentFragment$11$1(this));
        this.fragment.filterPopup.dismiss();
        this.fragment.defaultTitle = this.fragment.specialConcernTabTitle;
        this.fragment.isSpecialConcern = true;
        this.fragment.switchFeedType("102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004");
    }
}
