/*
 * Desktop list row for one app; setAppHolder stores the holder and copies the app's name into the
 * row's text.
 */
package com.meltavex.mobile.android.desktop;

import com.meltavex.mobile.android.service.uapp.AppHolder;
import com.meltavex.mobile.android.ui.base.CowItemHolder;

/**
 * 桌面列表中的一个应用项
 */
public class AppCowItemHolder extends CowItemHolder {
	public AppHolder appHolder;

	public void setAppHolder(AppHolder appHolder) {
		this.appHolder = appHolder;
		this.text = appHolder.name;
	}
}
