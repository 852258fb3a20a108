package com.meltavex.mobile.android.web.branches.api_8;

import android.webkit.ConsoleMessage;

import com.meltavex.mobile.android.web.branches.api_7.WebChromeClientWrapper7;

/**
 * Adds the API 8 callback: console messages go to the delegate, else the platform default.
 */
public class WebChromeClientWrapper8 extends WebChromeClientWrapper7 {
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		try {
			return (Boolean) invokeDelegate("onConsoleMessage", consoleMessageTypes, consoleMessage);
		} catch (NoSuchMethodException e) {
			return super.onConsoleMessage(consoleMessage);
		}
	}

	private static final Class<?>[] consoleMessageTypes = new Class<?>[] {ConsoleMessage.class};
}
