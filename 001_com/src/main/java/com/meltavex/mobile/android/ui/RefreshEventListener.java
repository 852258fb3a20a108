package com.meltavex.mobile.android.ui;

/**
 * Asked to load fresh data once a pull is released.
 */
public interface RefreshEventListener {
	void onRefresh();
}
