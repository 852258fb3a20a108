package com.meltavex.mobile.android.newsfeed;

import android.view.View;

class NewsfeedContentFragment$8 implements View.OnClickListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$8(NewsfeedContentFragment newsfeedContentFragment) {
        this.fragment = newsfeedContentFragment;
    }

    /**
     * Shows the filter popup, then restyles the tabs for the current feedType, passing null.
     */
    @Override
    public void onClick(View view) {
        this.fragment.showFilterPopup();
        this.fragment.updateTabStyle(null, this.fragment.feedType);
    }
}
