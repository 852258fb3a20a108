/*
 * Forwards pause and resume to the WebView's onPause and onResume, doing nothing when the view is
 * null.
 */
package com.meltavex.mobile.android.web.branches.api_11;

import android.webkit.WebView;

public class WebViewFragmentOperation {
	public static void pause(WebView webView) {
		if (webView != null) {
			webView.onPause();
		}
	}

	public static void resume(WebView webView) {
		if (webView != null) {
			webView.onResume();
		}
	}
}
