/*
 * Checked exception with a fixed message; the builder argument is not kept.
 */
package com.meltavex.mobile.android.desktop;

/**
 * 桌面应用列表缓存读写或解析失败
 */
class DesktopListBuilder$CacheException extends Exception {
	DesktopListBuilder$CacheException(DesktopListBuilder builder) {
		super("desktop list cache");
	}
}
