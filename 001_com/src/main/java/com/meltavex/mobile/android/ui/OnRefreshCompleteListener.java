/*
 * A single callback, onRefreshComplete, that takes no arguments and returns nothing.
 */
package com.meltavex.mobile.android.ui;

public interface OnRefreshCompleteListener {
	void onRefreshComplete();
}
