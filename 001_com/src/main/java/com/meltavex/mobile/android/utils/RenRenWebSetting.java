package com.meltavex.mobile.android.utils;

import android.webkit.WebSettings;

/** Web view settings of API level 7: DOM storage and the web database. */
public class RenRenWebSetting {
	public static void apply(WebSettings settings) {
		settings.setDomStorageEnabled(true);
		settings.setDatabaseEnabled(true);
	}
}
