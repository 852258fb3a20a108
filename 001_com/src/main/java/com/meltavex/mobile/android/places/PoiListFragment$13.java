package com.meltavex.mobile.android.places;

/**
 * After a failed load the progress view goes and the pull refresh ends.
 */
class PoiListFragment$13 implements Runnable {
    private PoiListFragment fragment;

    PoiListFragment$13(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isViewShowing()) {
            fragment.hideView();
        } else {
            fragment.pullUpdateListener.abortRefresh(fragment.loadingText);
        }
        fragment.headerLoadMoreView.finishLoading();
        fragment.updateEmptyStatus();
    }
}
