/*
 * Inherits every API 7 callback unchanged and adds one more, looked up on the delegate in the same
 * way.
 */
package com.meltavex.mobile.android.web.branches.api_8;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.meltavex.mobile.android.web.branches.api_7.WebViewClientWrapper7;

/**
 * Adds the API 8 callback: SSL errors go to the delegate, else the platform default.
 */
public class WebViewClientWrapper8 extends WebViewClientWrapper7 {
	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		try {
			invokeDelegate("onReceivedSslError", sslErrorTypes, view, handler, error);
		} catch (NoSuchMethodException e) {
			super.onReceivedSslError(view, handler, error);
		}
	}

	/**
	 * The order must match the arguments passed in onReceivedSslError: view, handler, error.
	 */
	private static final Class<?>[] sslErrorTypes = new Class<?>[] {WebView.class, SslErrorHandler.class, SslError.class};
}
