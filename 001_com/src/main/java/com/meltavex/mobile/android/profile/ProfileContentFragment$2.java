/*
 * Pull-to-refresh listener for the fragment's header. It allows a pull only while the current
 * tab's content sits near its top. A completed pull marks a refresh, resets the tab to page 1 and
 * reloads everything.
 */
package com.meltavex.mobile.android.profile;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;

class ProfileContentFragment$2 extends PullUpdateTouchListener {
    private ProfileContentFragment fragment;
    
    ProfileContentFragment$2(final ProfileContentFragment fragment, final View view, final int headerId) {
        super(view, R.id.header);
        this.fragment = fragment;
    }
    
    // A pull may only start while the visible content is scrolled to its top.
    @Override
    public final boolean isReadyToPull() {
        // For list tabs, the header's top must be within 10 px (a getTop of -12 blocks the pull,
        // -8 allows it), the first visible row must be 0, and neither hasRetried nor
        // headFetchPending may be set; each info tab checks only its own scroll view's scrollY
        // against the same 10 px.
        boolean ready = true;
        if (!"profile_personinfo".equals(this.fragment.currentTab) && !"profile_pageinfo".equals(this.fragment.currentTab)
                && this.fragment.headerLayout != null && this.fragment.listView != null) {
            if (Math.abs(this.fragment.headerLayout.getTop()) > 10 || this.fragment.listView.getFirstVisiblePosition() != 0
                    || this.fragment.hasRetried || this.fragment.headFetchPending) {
                ready = false;
            }
        } else if ("profile_personinfo".equals(this.fragment.currentTab) && this.fragment.pageScroll != null) {
            if (Math.abs(this.fragment.pageScroll.getScrollY()) > 10) {
                ready = false;
            }
        } else if ("profile_pageinfo".equals(this.fragment.currentTab) && this.fragment.pageInfoScroll != null) {
            if (Math.abs(this.fragment.pageInfoScroll.getScrollY()) > 10) {
                ready = false;
            }
        } else if (this.fragment.hasRetried) {
            ready = false;
        }
        return ready;
    }
    
    @Override
    public final void onPullRefresh() {
        if (this.fragment.refreshing && !this.fragment.loading) {
            this.fragment.returnTop();
        }
    }
    
    @Override
    public final void onRefreshing() {
        // This is the opposite of load-more: refreshing is set and skipAppend cleared before
        // setPageForTab gets 1 and onRefresh runs.
        this.fragment.refreshing = true;
        this.fragment.skipAppend = false;
        // Page 1 is set before refreshAll is called, so refreshAll already sees the reset page.
        this.fragment.setPageForTab(1);
        this.fragment.refreshAll();
    }
}
