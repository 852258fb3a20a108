/*
 * Pull-to-refresh listener that lets a pull start only when the list is at its very top and no
 * feed switch is under way. Releasing the pull resets paging to page 1 and reloads through the
 * fragment's loadData.
 */
package com.meltavex.mobile.android.newsfeed;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;

/**
 * 新鲜事列表的下拉刷新监听器
 */
class NewsfeedContentFragment$5 extends PullUpdateTouchListener {
    private NewsfeedContentFragment fragment;

    NewsfeedContentFragment$5(NewsfeedContentFragment newsfeedContentFragment, View view, int resId) {
        super(view, R.id.header);
        this.fragment = newsfeedContentFragment;
    }

    @Override
    public final boolean isReadyToPull() {
        boolean ready = true;
        // With no list or no first child, a pull is allowed unless isSwitching is set.
        if (this.fragment.listView == null || this.fragment.listView.getChildAt(0) == null) {
            if (!this.fragment.isSwitching) return ready;
            return false;
        }
        // Otherwise the first visible position must be 0 and the first child's top within 10
        // pixels of the edge, so a top of -12 refuses the pull, as does isSwitching.
        if (this.fragment.listView.getFirstVisiblePosition() != 0 || Math.abs(this.fragment.listView.getChildAt(0).getTop()) > 10 || this.fragment.isSwitching) {
            ready = false;
        }
        return ready;
    }

    @Override
    public final void onPullRefresh() {
        if (this.fragment.isLoading && !this.fragment.isEnd) {
            this.fragment.returnTop();
        }
        this.fragment.isSwitching = false;
    }

    @Override
    public final void onRefreshing() {
        // Page is reset to 1 and isLoading set before loadData; when a feed response is applied
        // while isLoading is true, the old items are cleared first.
        this.fragment.setCurrentPage(1);
        this.fragment.isLoading = true;
        this.fragment.isRefreshing = false;
        this.fragment.loadData();
    }
}
