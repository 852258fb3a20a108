/*
 * Click listener for the header's link button: it adds Variables.ticket as sid, the app id and htf
 * 425 to the link URL and opens it through the web view fragment.
 */
package com.meltavex.mobile.android.places;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.LBSWebViewFragment;

class PoiFragment$14 implements View.OnClickListener {
	private PoiFragment fragment;

	PoiFragment$14(PoiFragment poiFragment) {
		fragment = poiFragment;
	}

	@Override
	public void onClick(View view) {
		String url = fragment.baseInfo.linkUrl;
		// A URL with a query joins with '&', e.g. 'a?x=1' becomes 'a?x=1&sid=...'; otherwise '?'
		// starts one.
		if (url.contains("?")) {
			url += "&sid=" + Variables.ticket + "&appid=" + Variables.appId
					+ "&htf=425";
		} else {
			url += "?sid=" + Variables.ticket + "&appid=" + Variables.appId
					+ "&htf=425";
		}
		LBSWebViewFragment.startWebView(fragment.activity, Variables.applicationContext.getResources()
				.getString(R.string.title_left_back_button), Variables.applicationContext
				.getResources().getString(R.string.PoiFragment_java_4), url);
	}
}
