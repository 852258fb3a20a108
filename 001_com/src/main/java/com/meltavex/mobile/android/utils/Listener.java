package com.meltavex.mobile.android.utils;

/** Event callback of the app's edit texts (clear button, account list button). */
public interface Listener {
	void onEvent();
}
