/*
 * Forwards each API 7 WebViewClient callback to a delegate method found by name and parameter
 * types. It falls back to the WebViewClient default only when that lookup throws
 * NoSuchMethodException. The static Class arrays at the bottom are the parameter lists used for
 * these lookups, and callbacks with the same signature share one.
 */
package com.meltavex.mobile.android.web.branches.api_7;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.meltavex.mobile.android.web.reflect.WebViewClientWrapper;

/**
 * Each callback calls the delegate's method of the same name and parameter types; when the
 * delegate lacks it, the platform default runs.
 */
public class WebViewClientWrapper7 extends WebViewClientWrapper {
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		try {
			// The delegate's result is cast to Boolean and unboxed, so its method must return a
			// boolean; true stops the web view from loading the URL.
			return (Boolean) invokeDelegate("shouldOverrideUrlLoading", urlTypes, view, url);
		} catch (NoSuchMethodException e) {
			return super.shouldOverrideUrlLoading(view, url);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		try {
			invokeDelegate("onPageStarted", pageStartedTypes, view, url, favicon);
		} catch (NoSuchMethodException e) {
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		try {
			invokeDelegate("onPageFinished", urlTypes, view, url);
		} catch (NoSuchMethodException e) {
			super.onPageFinished(view, url);
		}
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		try {
			invokeDelegate("onLoadResource", urlTypes, view, url);
		} catch (NoSuchMethodException e) {
			super.onLoadResource(view, url);
		}
	}

	@Override
	public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
		try {
			invokeDelegate("doUpdateVisitedHistory", historyTypes, view, url, isReload);
		} catch (NoSuchMethodException e) {
			super.doUpdateVisitedHistory(view, url, isReload);
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		try {
			invokeDelegate("onReceivedError", errorTypes, view, errorCode, description, failingUrl);
		} catch (NoSuchMethodException e) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * Shared by shouldOverrideUrlLoading, onPageFinished and onLoadResource, which all take a
	 * WebView and a URL.
	 */
	private static final Class<?>[] urlTypes = new Class<?>[] {WebView.class, String.class};
	private static final Class<?>[] pageStartedTypes = new Class<?>[] {WebView.class, String.class, Bitmap.class};
	/**
	 * This is primitive boolean.class, so the delegate must declare a primitive boolean parameter,
	 * not Boolean.
	 */
	private static final Class<?>[] historyTypes = new Class<?>[] {WebView.class, String.class, boolean.class};
	/**
	 * The error code is primitive int.class, as in the WebViewClient signature.
	 */
	private static final Class<?>[] errorTypes = new Class<?>[] {WebView.class, int.class, String.class, String.class};
}
