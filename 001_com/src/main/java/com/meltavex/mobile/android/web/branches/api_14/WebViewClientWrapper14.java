/*
 * Forwards onReceivedLoginRequest to the delegate by reflection, using the inherited behavior when
 * the delegate has no such method.
 */
package com.meltavex.mobile.android.web.branches.api_14;

import android.webkit.WebView;

import com.meltavex.mobile.android.web.branches.api_11.WebViewClientWrapper11;

public class WebViewClientWrapper14 extends WebViewClientWrapper11 {
	@Override
	public void onReceivedLoginRequest(
		WebView view,
		String realm,
		String account,
		String args) {
		try {
			invokeDelegate("onReceivedLoginRequest", receivedLoginRequestTypes, view, realm, account, args);
		} catch (NoSuchMethodException e) {
			super.onReceivedLoginRequest(view, realm, account, args);
		}
	}

	/**
	 * Lists the four parameter types in the same order as the arguments passed with them.
	 */
	private static final Class<?>[] receivedLoginRequestTypes = new Class<?>[]
	{
		WebView.class,
		String.class,
		String.class,
		String.class,
	};
}
