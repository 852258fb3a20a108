/*
 * Chooses version-specific implementations by comparing the device SDK level in sdkVersion with
 * the API level each api_N package is named for. The factory methods return the newest client
 * wrapper the device supports, typed as the common WebViewClientWrapper or WebChromeClientWrapper.
 * The pause, resume and hardware-acceleration helpers call the api_11 classes only at level 11 or
 * above and otherwise do nothing.
 */
package com.meltavex.mobile.android.web.branches;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.webkit.WebView;

import com.meltavex.mobile.android.web.branches.api_11.HardwareAccelerate;
import com.meltavex.mobile.android.web.branches.api_11.WebViewClientWrapper11;
import com.meltavex.mobile.android.web.branches.api_11.WebViewFragmentOperation;
import com.meltavex.mobile.android.web.branches.api_14.WebChromeClientWrapper14;
import com.meltavex.mobile.android.web.branches.api_14.WebViewClientWrapper14;
import com.meltavex.mobile.android.web.branches.api_7.WebChromeClientWrapper7;
import com.meltavex.mobile.android.web.branches.api_7.WebViewClientWrapper7;
import com.meltavex.mobile.android.web.branches.api_8.WebChromeClientWrapper8;
import com.meltavex.mobile.android.web.branches.api_8.WebViewClientWrapper8;
import com.meltavex.mobile.android.web.reflect.WebChromeClientWrapper;
import com.meltavex.mobile.android.web.reflect.WebViewClientWrapper;

public class Branches {
	/**
	 * Does nothing below API 11 or for a null activity; the Window overload follows the same rule.
	 */
	private static void enableHardwareAccelerated(Activity activity) {
		if (sdkVersion >= 11 && activity != null) {
			HardwareAccelerate.enableHardwareAccelerated(activity);
		}
	}

	private static void enableHardwareAccelerated(Window window) {
		if (sdkVersion >= 11 && window != null) {
			HardwareAccelerate.enableHardwareAccelerated(window);
		}
	}

	/**
	 * Below API 11 the call is skipped; a null view is handled by WebViewFragmentOperation.
	 */
	public static void pauseWebView(WebView webView) {
		if (sdkVersion >= 11) {
			WebViewFragmentOperation.pause(webView);
		}
	}

	public static void resumeWebView(WebView webView) {
		if (sdkVersion >= 11) {
			WebViewFragmentOperation.resume(webView);
		}
	}

	/**
	 * Checks run from the newest level down, so the first match wins: level 13 yields
	 * WebViewClientWrapper11, and level 7 falls through to WebViewClientWrapper7.
	 */
	public static WebViewClientWrapper newViewClient() {
		WebViewClientWrapper	webViewClientWrapper;

		if (sdkVersion >= 14) {
			webViewClientWrapper = new WebViewClientWrapper14();
		} else if (sdkVersion >= 11) {
			webViewClientWrapper = new WebViewClientWrapper11();
		} else if (sdkVersion >= 8) {
			webViewClientWrapper = new WebViewClientWrapper8();
		} else {
			webViewClientWrapper = new WebViewClientWrapper7();
		}

		return webViewClientWrapper;
	}

	/**
	 * There is no level-11 chrome variant, so levels 8 through 13 all get WebChromeClientWrapper8.
	 */
	public static WebChromeClientWrapper newChromeClient() {
		WebChromeClientWrapper	chromeClientWrapper;

		if (sdkVersion >= 14) {
			chromeClientWrapper = new WebChromeClientWrapper14();
		} else if (sdkVersion >= 8) {
			chromeClientWrapper = new WebChromeClientWrapper8();
		} else {
			chromeClientWrapper = new WebChromeClientWrapper7();
		}

		return chromeClientWrapper;
	}

	/**
	 * Read once, when the class is initialized.
	 */
	public static final	int				sdkVersion = Build.VERSION.SDK_INT;
}
