package com.meltavex.mobile.android.ui.base;

/**
 * 给MenuEvent提供回调接口
 * */
public interface MenuEvent$RefreshCallback {
	/**
	 * Takes no arguments, so an implementer reads whatever state it refreshes itself.
	 */
	public void onRefresh();
}
