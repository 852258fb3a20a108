/*
 * Web fragment that shows the news feed. It holds the header mode builder and the URL dispatcher
 * that its init object, WebView client and popup entries share, and it builds feed paths by type.
 */
package com.meltavex.mobile.android.web.ui;

import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.web.URLDispatcher;

public class NewsContentHTML5Fragment extends BaseHTML5Fragment {
	
	final BaseFlipperHead.ModeBuilder modeBuilder = new BaseFlipperHead.ModeBuilder()
		.setType(0);
	
	final URLDispatcher urlDispatcher = new URLDispatcher();
	
	/**
	 * A null or empty type gives "/feed", and "blog" gives "/feed?type=blog". The type is appended
	 * as is, without URL encoding.
	 */
	static String buildFeedPath(String feedType) {
		if (feedType == null || feedType.isEmpty()) {
			return "/feed";
		} else {
			return "/feed?type=" + feedType;
		}
	}
	
	public final void skipInit() {
	}
  
	@Override
	public final BaseHTML5Fragment$InitObject createInitObject() {
		return new NewsContentHTML5Fragment$1(this);
	}
}
