package com.meltavex.mobile.android.web;

import org.json.JSONArray;

import java.net.URI;

/**
 * What a WebViewEx page can reach through a plugin: resources by URI, methods callable from
 * JavaScript by name, and scripts injected into the page.
 */
public interface Plugin {
	WebResponse dispatchResource(URI uri);

	String invokeJs(String name, JSONArray arg);

	String[] getJsMethodNames();

	String getScripts();
}
