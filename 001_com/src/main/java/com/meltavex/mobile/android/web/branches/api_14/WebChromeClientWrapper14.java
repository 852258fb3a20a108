/*
 * Adds the onShowCustomView overload that takes a requested orientation. It forwards the call to
 * the delegate by reflection and falls back to the inherited behavior when the delegate lacks the
 * method.
 */
package com.meltavex.mobile.android.web.branches.api_14;

import android.view.View;
import android.webkit.WebChromeClient;

import com.meltavex.mobile.android.web.branches.api_8.WebChromeClientWrapper8;

public class WebChromeClientWrapper14 extends WebChromeClientWrapper8 {
	@Override
	public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
		try {
			invokeDelegate("onShowCustomView", showCustomViewTypes, view, requestedOrientation, callback);
		} catch (NoSuchMethodException e) {
			super.onShowCustomView(view, requestedOrientation, callback);
		}
	}

	/**
	 * Uses int.class rather than Integer.class, because a reflective lookup matches the primitive
	 * orientation parameter exactly.
	 */
	private static final Class<?>[] showCustomViewTypes = new Class<?>[]
	{
		View.class,
		int.class,
		WebChromeClient.CustomViewCallback.class,
	};
}
