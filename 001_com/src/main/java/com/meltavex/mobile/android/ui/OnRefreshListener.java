package com.meltavex.mobile.android.ui;

/**
 * Steps of a pull-to-refresh gesture, told to the header that shows them.
 */
public interface OnRefreshListener {
	void onReleaseToRefresh();

	void onPullToRefresh();

	void resetText();

	void notifyRefresh();

	void updateTime();

	void onRefreshing();
}
