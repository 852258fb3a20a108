/*
 * Forwards each WebChromeClient callback to a delegate by calling invokeDelegate with the
 * callback's name, a parameter-type array and the arguments. A NoSuchMethodException means the
 * delegate has no matching method. The callback then falls back to the stock WebChromeClient
 * behavior through super or, for onConsoleMessage and onJsTimeout, to a log line. Results come
 * back as Object and are cast to the callback's return type.
 */
package com.meltavex.mobile.android.web.branches.api_7;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.meltavex.mobile.android.web.Utils;
import com.meltavex.mobile.android.web.reflect.WebChromeClientWrapper;

public class WebChromeClientWrapper7 extends WebChromeClientWrapper {
	@Override
	public Bitmap getDefaultVideoPoster() {
		Bitmap result = null;

		try {
			result = (Bitmap)invokeDelegate("getDefaultVideoPoster", null);
		} catch (NoSuchMethodException e) {
			result = super.getDefaultVideoPoster();
		}

		return result;
	}

	@Override
	public View getVideoLoadingProgressView() {
		View result = null;

		try {
			result = (View)invokeDelegate("getVideoLoadingProgressView", null);
		} catch (NoSuchMethodException e) {
			result = super.getVideoLoadingProgressView();
		}

		return result;
	}

	@Override
	public void getVisitedHistory(ValueCallback<String[]> callback){
		try {
			invokeDelegate("getVisitedHistory", visitedHistoryTypes, callback);
		} catch (NoSuchMethodException e){
			super.getVisitedHistory(callback);
		}
	}

	@Override
	public void onCloseWindow(WebView view) {
		try {
			invokeDelegate("onCloseWindow", closeWindowTypes, view);
		} catch (NoSuchMethodException e) {
			super.onCloseWindow(view);
		}
	}

	public void onConsoleMessage(String message, int lineNumber, String sourceID) {
		try {
			invokeDelegate("onConsoleMessage", consoleMessageTypes, message, lineNumber, sourceID);
		} catch (NoSuchMethodException e) {
			Utils.logAt(message, lineNumber, sourceID);
		}
	}

	/**
	 * The boolean arguments are boxed into the varargs and matched against boolean.class in
	 * createWindowTypes; the Object result is unboxed through a Boolean cast.
	 */
	@Override
	public boolean onCreateWindow(WebView view, boolean dialog, boolean userGesture, Message resultMsg) {
		boolean result = false;

		try {
			result = (Boolean)invokeDelegate("onCreateWindow", createWindowTypes, view, dialog, userGesture, resultMsg);
		} catch (NoSuchMethodException e) {
			result = super.onCreateWindow(view, dialog, userGesture, resultMsg);
		}

		return result;
	}

	/**
	 * The three long quota values are boxed for the call and matched as long.class.
	 */
	@Override
	public void onExceededDatabaseQuota(String url, String databaseIdentifer, long currentQuota,
		long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
		try {
			invokeDelegate("onExceededDatabaseQuota", exceededQuotaTypes, url, databaseIdentifer,
				currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
		} catch (NoSuchMethodException e) {
			super.onExceededDatabaseQuota(url, databaseIdentifer, currentQuota, estimatedSize,
				totalUsedQuota, quotaUpdater);
		}
	}

	/**
	 * Another no-argument callback, so null stands in for the type array.
	 */
	@Override
	public void onGeolocationPermissionsHidePrompt() {
		try {
			invokeDelegate("onGeolocationPermissionsHidePrompt", null);
		} catch (NoSuchMethodException e) {
			super.onGeolocationPermissionsHidePrompt();
		}
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		try {
			invokeDelegate("onGeolocationPermissionsShowPrompt", geolocationPromptTypes, origin, callback);
		} catch (NoSuchMethodException e) {
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}
	}

	@Override
	public void onHideCustomView() {
		try {
			invokeDelegate("onHideCustomView", null);
		} catch (NoSuchMethodException e) {
			super.onHideCustomView();
		}
	}

	/**
	 * The delegate's answer is unboxed from Boolean and tells the WebView whether the dialog was
	 * handled.
	 */
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		boolean retVal = false;

		try {
			retVal = (Boolean)invokeDelegate("onJsAlert", jsAlertTypes, view, url, message, result);
		} catch (NoSuchMethodException e) {
			retVal = super.onJsAlert(view, url, message, result);
		}

		return retVal;
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		boolean retVal = false;

		try {
			retVal = (Boolean)invokeDelegate("onJsBeforeUnload", jsBeforeUnloadTypes, view, url, message, result);
		} catch (NoSuchMethodException e) {
			retVal = super.onJsBeforeUnload(view, url, message, result);
		}

		return retVal;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		boolean retVal = false;

		try {
			retVal = (Boolean)invokeDelegate("onJsConfirm", jsConfirmTypes, view, url, message, result);
		} catch (NoSuchMethodException e) {
			retVal = super.onJsConfirm(view, url, message, result);
		}

		return retVal;
	}

	/**
	 * Takes one more String, the default value, so jsPromptTypes has five entries.
	 */
	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		boolean retVal = false;

		try {
			retVal = (Boolean)invokeDelegate("onJsPrompt", jsPromptTypes, view, url, message, defaultValue, result);
		} catch (NoSuchMethodException e) {
			retVal = super.onJsPrompt(view, url, message, defaultValue, result);
		}

		return retVal;
	}

	public boolean onJsTimeout() {
		boolean retVal = true;
		try {
			retVal = (Boolean)invokeDelegate("onJsTimeout", null);
		} catch (NoSuchMethodException e) {
			Utils.logFormat("js timeout, kill it.");
			retVal = true;
		}
		return retVal;
	}

	/**
	 * newProgress is boxed and matched against int.class.
	 */
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		try {
			invokeDelegate("onProgressChanged", progressChangedTypes, view, newProgress);
		} catch (NoSuchMethodException e) {
			super.onProgressChanged(view, newProgress);
		}
	}

	/**
	 * requiredStorage and quota are boxed longs, matched by maxAppCacheSizeTypes.
	 */
	@Override
	public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
		try {
			invokeDelegate("onReachedMaxAppCacheSize", maxAppCacheSizeTypes, requiredStorage, quota, quotaUpdater);
		} catch (NoSuchMethodException e) {
			super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
		}
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		try {
			invokeDelegate("onReceivedIcon", receivedIconTypes, view, icon);
		} catch (NoSuchMethodException e) {
			super.onReceivedIcon(view, icon);
		}
	}

	/**
	 * The fallback logs the title before making the inherited call.
	 */
	@Override
	public void onReceivedTitle(WebView view, String title) {
		try {
			invokeDelegate("onReceivedTitle", receivedTitleTypes, view, title);
		} catch (NoSuchMethodException e) {
			Utils.logFormat("Receive title: %s", title);

			super.onReceivedTitle(view, title);
		}
	}

	@Override
	public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
		try {
			invokeDelegate("onReceivedTouchIconUrl", touchIconUrlTypes, view, url, precomposed);
		} catch (NoSuchMethodException e) {
			super.onReceivedTouchIconUrl(view, url, precomposed);
		}
	}

	@Override
	public void onRequestFocus(WebView view) {
		try {
			invokeDelegate("onRequestFocus", requestFocusTypes, view);
		} catch (NoSuchMethodException e) {
			super.onRequestFocus(view);
		}
	}

	/**
	 * This two-argument form is matched by showCustomViewTypes; the orientation-taking form is in
	 * WebChromeClientWrapper14, with its own array.
	 */
	@Override
	public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		try {
			invokeDelegate("onShowCustomView", showCustomViewTypes, view, callback);
		} catch (NoSuchMethodException e) {
			super.onShowCustomView(view, callback);
		}
	}

	/**
	 * Each array lists one callback's parameter types in signature order, using primitive classes
	 * such as int.class and long.class wherever the signature uses primitives, so each array lines
	 * up with the arguments passed beside it.
	 */
	private static final Class<?>[] consoleMessageTypes = new Class<?>[]
	{
		String.class,
		int.class,
		String.class
	};

	/**
	 * The generic ValueCallback<String[]> is named by the raw ValueCallback.class, because type
	 * arguments are erased at run time.
	 */
	private static final Class<?>[] visitedHistoryTypes = new Class<?>[]
	{
		ValueCallback.class
	};

	private static final Class<?>[] closeWindowTypes = new Class<?>[] 
	{
		WebView.class
	};

	private static final Class<?>[] createWindowTypes = new Class<?>[] 
	{
		WebView.class,
		boolean.class,
		boolean.class,
		Message.class
	};

	/**
	 * Six entries: URL, database identifier, three long quota values, then the QuotaUpdater.
	 */
	private static final Class<?>[] exceededQuotaTypes = new Class<?>[]
	{
		String.class,
		String.class,
		long.class,
		long.class,
		long.class,
		WebStorage.QuotaUpdater.class
	};

	private static final Class<?>[] geolocationPromptTypes = new Class<?>[]
	{
		String.class,
		GeolocationPermissions.Callback.class
	};

	private static final Class<?>[] jsAlertTypes = new Class<?>[] 
	{
		WebView.class,
		String.class,
		String.class,
		JsResult.class
	};

	private static final Class<?>[] jsBeforeUnloadTypes = new Class<?>[] 
	{
		WebView.class,
		String.class,
		String.class,
		JsResult.class
	};

	/**
	 * Shares the onJsBeforeUnload array because the two signatures are identical, so a change to
	 * either entry affects both lookups.
	 */
	private static final Class<?>[] jsConfirmTypes = jsBeforeUnloadTypes;

	private static final Class<?>[] jsPromptTypes = new Class<?>[] 
	{
		WebView.class,
		String.class,
		String.class,
		String.class,
		JsPromptResult.class
	};

	private static final Class<?>[] progressChangedTypes = new Class<?>[] 
	{
		WebView.class,
		int.class
	};

	private static final Class<?>[] maxAppCacheSizeTypes = new Class<?>[]
	{
		long.class,
		long.class,
		WebStorage.QuotaUpdater.class
	};

	private static final Class<?>[] receivedIconTypes = new Class<?>[]
	{
		WebView.class,
		Bitmap.class
	};

	private static final Class<?>[] receivedTitleTypes = new Class<?>[]
	{
		WebView.class,
		String.class
	};

	/**
	 * boolean.class matches the primitive precomposed flag.
	 */
	private static final Class<?>[] touchIconUrlTypes = new Class<?>[]
	{
		WebView.class,
		String.class,
		boolean.class
	};

	private static final Class<?>[] requestFocusTypes = new Class<?>[]
	{
		WebView.class
	};

	private static final Class<?>[] showCustomViewTypes = new Class<?>[]
	{
		View.class,
		WebChromeClient.CustomViewCallback.class
	};
}
