/*
 * UI-thread reaction to a connection error. It always shows the no-connection message. Without
 * keepLoading it then closes the loading view, or aborts the pull refresh if that view is gone.
 * With keepLoading it stops the header load-more spinner and toasts loadingText.
 */
package com.meltavex.mobile.android.places;

import android.view.View;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.utils.Methods;

class PoiListFragment$12 implements Runnable{
    private boolean keepLoading;
    private PoiListFragment fragment;

    PoiListFragment$12(PoiListFragment fragment, boolean keepLoading) {
        this.fragment = fragment;
        this.keepLoading = keepLoading;
    }

    @Override
    public void run() {
        ErrorMessageUtils.showNoConnection(true);
        if (!this.keepLoading) {
            if (fragment.isViewShowing()) {
                fragment.hideView();
                fragment.searchBarView.setVisibility(View.GONE);
            }
            else {
                // The abort text is loadingText, which onCreate fills with the network exception
                // string.
                fragment.pullUpdateListener.abortRefresh(fragment.loadingText);
            }
        }
        if (keepLoading) {
            fragment.headerLoadMoreView.finishLoading();
            Methods.showToast(fragment.loadingText, false);
        }
    }
}
