package com.meltavex.mobile.android.web.ui;

import android.view.View;

import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.web.webkit.WebViewEx;

/**
 * How a BaseHTML5Fragment starts: title mode, start URL, set-up and the view around the page.
 */
public abstract class BaseHTML5Fragment$InitObject {
	protected final BaseHTML5Fragment owner;

	public BaseHTML5Fragment$InitObject(BaseHTML5Fragment owner) {
		this.owner = owner;
	}

	public abstract BaseFlipperHead.Mode getHeadMode();

	public abstract String getStartUrl();

	/** Runs once the web view exists, before the start URL loads. */
	public void onInit() {
	}

	/** The fragment's view; the web view itself unless a subclass wraps it. */
	public View createContentView(WebViewEx webView) {
		return webView;
	}
}
