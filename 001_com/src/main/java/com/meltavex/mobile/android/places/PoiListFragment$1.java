/*
 * Pull-to-refresh behaviour for the POI list. The gesture is allowed only when the list rests at
 * its top. A refresh clears the search text, resets request and page counters, and then either
 * takes a new location fix or reloads the fragment's poiData.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;

class PoiListFragment$1 extends PullUpdateTouchListener {
    final PoiListFragment fragment;

    PoiListFragment$1(PoiListFragment fragment, View view, int id) {
        super(view, R.id.refresh_indicator);
        this.fragment = fragment;
    }

    @Override
    public final boolean isReadyToPull() {
        // While the fragment's loading view is showing, the pull gesture is refused.
        if (fragment.isViewShowing()){
            return false;
        } else {
            // With no list or no first row the pull is allowed. Otherwise, a showing error message
            // alone allows it; if not, the first visible position must be 0, the first row's top
            // must be within 10 pixels of the edge, and firstLoad must be false. For example, a
            // top of -8 at position 0 after the first load allows a pull, and -12 does not.
            return ((fragment.listView != null) && (fragment.listView.getChildAt(0) != null))?(ErrorMessageUtils.isShowing()) || (fragment.listView.getFirstVisiblePosition() == 0) && (Math.abs(fragment.listView.getChildAt(0).getTop()) <= 10) && (!fragment.firstLoad) : true;
        }
    }

    @Override
    public final void onPullRefresh() {
        fragment.returnTop();
    }

    @Override
    public final void onRefreshing() {
        fragment.searchEdit.setText("");
        // Both counters go back to 1, so the reload starts from the first request id and the first
        // search page.
        PoiListFragment.resetRequestId(fragment, 1L);
        PoiListFragment.resetPageNo(fragment, 1L);
        fragment.adapter.incrementLoadMoreCount();
        fragment.setupFooter();
        // The location helper is put into a no-cache, non-refreshing state before any new fix or
        // load begins.
        fragment.locationHelper.setUseCache(false);
        fragment.locationHelper.setRetryAllowed(true);
        fragment.locationHelper.setRefreshing(false);
        fragment.locationHelper.setCanRetry(false);
        // Both photo coordinates at the not-passed marker mean no photo location, so a fresh fix
        // is requested. Otherwise the stored poiData is reparsed with business type 0 and no
        // locating.
        if ((fragment.photoLon == 255000000L) && (fragment.photoLat == 255000000L)){
            fragment.locationHelper.startLocate(false, new PoiListFragment$1$1(this));
        } else {
            PoiListFragment.loadPois(fragment, false, fragment.poiData, false, 0);
        }
    }
}
