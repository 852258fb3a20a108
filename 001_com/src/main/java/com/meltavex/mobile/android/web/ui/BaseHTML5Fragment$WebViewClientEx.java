/*
 * Builds its URL dispatcher once per instance from the shared LINKS table, registering one
 * receiver for each URL pattern of each link. Each link the page follows is then answered with the
 * dispatcher's verdict.
 */
package com.meltavex.mobile.android.web.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.mobile.android.web.URLDispatcher;
import com.meltavex.mobile.android.web.ui.link.Link;
import com.meltavex.mobile.android.web.ui.link.PhotoLink;

import java.util.Map;

/**
 * Sends a link the page follows to the screen that opens it; a link the current screen handles
 * itself, or one no screen knows, loads in place.
 */
public class BaseHTML5Fragment$WebViewClientEx extends WebViewClient {
	static final Link[] LINKS = {new ProfileContentHTML5Fragment.ProfileLink(),
			new CommentsHTML5Fragment$CommentsLink(), new LBSHTML5Fragment$LBSLink(),
			new NewsContentHTML5Fragment$NewsLink(), new PhotoLink()};

	private final BaseHTML5Fragment fragment;
	private final URLDispatcher links = new URLDispatcher();

	public BaseHTML5Fragment$WebViewClientEx(BaseHTML5Fragment fragment) {
		this.fragment = fragment;
		for (final Link link : LINKS) {
			for (String pattern : link.getUrlPatterns()) {
				links.register(pattern, new URLDispatcher.Receiver() {
					@Override
					public boolean handle(Map<String, String> placeholders, Map<String, String> query) {
						// When the current fragment's class is one this link handles, false lets
						// the web view load the URL in place instead of opening another screen.
						if (link.canHandle(BaseHTML5Fragment$WebViewClientEx.this.fragment.getClass())) {
							return false;
						}
						link.openLink(BaseHTML5Fragment$WebViewClientEx.this.fragment, placeholders);
						return true;
					}
				});
			}
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// True tells the web view not to load the URL, because a link has already opened it
		// elsewhere.
		return links.dispatch(url);
	}
}
