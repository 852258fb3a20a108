package com.meltavex.mobile.android.web.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.mobile.android.ui.base.BaseFlipperHead;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.web.Utils;
import com.meltavex.mobile.android.web.webkit.WebViewEx;

import java.util.Arrays;

/**
 * A screen drawn by a web page: its InitObject names the title mode and the start URL, sets the
 * page up and may wrap the web view; links the page follows go to the screens that handle them.
 */
public abstract class BaseHTML5Fragment extends BaseSecondFragment {
	protected WebViewEx webView;
	private BaseHTML5Fragment$InitObject initObject;
	private PopupListWindow popupListWindow;
	private final Handler handler = Utils.newMainHandler();

	public abstract BaseHTML5Fragment$InitObject createInitObject();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		webView = new WebViewEx(getActivity());
		webView.setWebViewClient(new BaseHTML5Fragment$WebViewClientEx(this));
		initObject = createInitObject();
		initObject.onInit();
		View content = initObject.createContentView(webView);
		setFlipperMode(getTopMode());
		webView.loadUrl(initObject.getStartUrl());
		return content;
	}

	@Override
	public BaseFlipperHead.Mode getTopMode() {
		return initObject.getHeadMode();
	}

	public final PopupListWindow getPopupListWindow() {
		if (popupListWindow == null) {
			popupListWindow = new PopupListWindow(getActivity());
		}
		return popupListWindow;
	}

	public final void setPopupItems(PopupListWindow$PopupListData[] items) {
		PopupListWindow window = getPopupListWindow();
		window.adapter.items.clear();
		window.adapter.items.addAll(Arrays.asList(items));
		window.adapter.notifyDataSetChanged();
	}

	public final Handler getHandler() {
		return handler;
	}

	public final void loadUrl(String url) {
		webView.loadUrl(url);
	}
}
