package com.meltavex.mobile.android.utils;

import android.webkit.WebSettings;

/**
 * Web view settings of API level 8 (plugins). WebSettings.setPluginState is gone from the Android
 * API this builds on, so nothing is left to set.
 */
public class RenRenWebPluginSetting {
	public static void apply(WebSettings settings) {
	}
}
