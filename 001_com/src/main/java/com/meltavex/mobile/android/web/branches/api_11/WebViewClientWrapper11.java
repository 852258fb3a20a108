/*
 * Serves resource requests through a WebViewEx's own loadResource when the URL is relative or uses
 * its local scheme. Every other request goes to the delegate's shouldInterceptRequest by
 * reflection, and the inherited behavior is used when the delegate lacks that method.
 */
package com.meltavex.mobile.android.web.branches.api_11;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.meltavex.mobile.android.web.WebResponse;
import com.meltavex.mobile.android.web.branches.api_8.WebViewClientWrapper8;
import com.meltavex.mobile.android.web.webkit.WebViewEx;

import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;

public class WebViewClientWrapper11 extends WebViewClientWrapper8 {
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		URI		uri;
		WebResourceResponse	response;

		if (view instanceof WebViewEx) {
			try {
				uri = new URI(url);

				// Relative URLs, and URLs whose scheme matches localScheme ignoring case, go to
				// loadResource; a null result falls through to the delegate.
				if (!uri.isAbsolute() || WebViewEx.localScheme.equalsIgnoreCase(uri.getScheme())) {
					WebResponse resp = ((WebViewEx) view).loadResource(uri);

					if (resp != null) {
						InputStream inputStream = resp.stream;
						
						// The encoding is left null, and the loader's stream is handed to the
						// WebView as the response body.
						response = new WebResourceResponse(resp.mimeType, null, inputStream);
						return response;
					}
				}
			} catch (URISyntaxException e) {
				// Ignored.
			}
		}

		// Reached for views that are not WebViewEx, for other schemes, for URLs that fail to parse
		// and for null loadResource results.
		try {
			response = (WebResourceResponse)invokeDelegate("shouldInterceptRequest", shouldInterceptRequestTypes, view, url);
		} catch (NoSuchMethodException e) {
			response = super.shouldInterceptRequest(view, url);
		}

		return response;
	}

	private static final Class<?>[] shouldInterceptRequestTypes = new Class<?>[] 
	{
		WebView.class,
		String.class
	};
}
