package com.meltavex.mobile.android.web.webkit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.meltavex.mobile.android.web.Plugin;
import com.meltavex.mobile.android.web.WebResponse;

import org.json.JSONArray;
import org.json.JSONException;

import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A WebView whose pages reach the app through plugins: "local:" URLs and relative ones are served
 * by the plugins' resources, and a JavaScript interface calls their methods by name.
 */
public class WebViewEx extends WebView {
	public static final String localScheme = "local";

	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private DrawDelegate drawDelegate;

	public WebViewEx(Context context) {
		super(context);
	}

	public WebViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void addPlugin(String name, Plugin plugin) {
		plugins.put(name, plugin);
	}

	/** The first plugin resource answering the URI, or null. */
	public final WebResponse loadResource(URI uri) {
		for (Plugin plugin : plugins.values()) {
			WebResponse response = plugin.dispatchResource(uri);
			if (response != null) {
				return response;
			}
		}
		return null;
	}

	/** The local URL of a resource path, e.g. "/android.js" gives "local:/android.js". */
	public final String resolveUrl(String path) {
		return localScheme + ":" + path;
	}

	/**
	 * Lets the page call plugin methods as name.call(plugin, method, argsJson); with scripts,
	 * name.scripts() gives the plugins' scripts to run.
	 */
	public final void addJsInterface(String name, final boolean scripts) {
		addJavascriptInterface(new Object() {
			@JavascriptInterface
			public String call(String plugin, String method, String args) throws JSONException {
				Plugin target = plugins.get(plugin);
				return target == null ? null : target.invokeJs(method, new JSONArray(args));
			}

			@JavascriptInterface
			public String scripts() {
				StringBuilder sb = new StringBuilder();
				if (scripts) {
					for (Plugin plugin : plugins.values()) {
						sb.append(plugin.getScripts());
					}
				}
				return sb.toString();
			}
		}, name);
	}

	public final void setDrawDelegate(DrawDelegate delegate) {
		drawDelegate = delegate;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (drawDelegate != null) {
			drawDelegate.drawOverlay(canvas, getScrollX(), getScrollY());
		}
	}

	public final String describe() {
		return getUrl() + " [" + getTitle() + "] plugins=" + plugins.keySet();
	}
}
