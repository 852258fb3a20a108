/*
 * Pull-to-refresh behavior for the fragment's list: it decides when a drag may start a refresh,
 * scrolls back to the top while refreshing, and on release resets the locator's flags and reloads
 * location, info and feeds.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.PullUpdateTouchListener;

class PoiFragment$1 extends PullUpdateTouchListener {
	private PoiFragment fragment;

	PoiFragment$1(PoiFragment poiFragment, View view, int headerId) {
		super(view, R.id.header);
		this.fragment = poiFragment;
	}

	@Override
	public final boolean isReadyToPull() {
		if (fragment.listView == null || fragment.listView.getChildAt(0) == null) {
			return true;
		} else {
			// With rows present, a pull starts only when no flipper view is showing and the header
			// layout is within 10 pixels of the top.
			if (!fragment.isViewShowing()
					&& Math.abs(fragment.contentLayout.getTop()) <= 10) {
				return true;
			}
		}
		return false;
	}

	@Override
	public final void onRefreshing() {
		fragment.returnTop();
	}

	@Override
	public final void onPullRefresh() {
		fragment.locationHelper.setUseCache(false);
		fragment.locationHelper.setRetryAllowed(true);
		fragment.locationHelper.setRefreshing(false);
		fragment.locationHelper.setCanRetry(false);
		// The flag makes startLoad locate without progress display and lets the feed callbacks
		// complete the pull header.
		PoiFragment.markPullRefreshing(fragment, true);
		fragment.startLoad();
		fragment.requestPoiAndFeeds();
	}
}
