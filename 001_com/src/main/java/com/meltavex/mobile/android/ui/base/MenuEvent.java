package com.meltavex.mobile.android.ui.base;

/**
 * Callbacks a fragment offers to the title bar's menu (refresh, back to top, exit).
 */
public final class MenuEvent {

	/**
	 * 给MenuEvent提供回调接口
	 * */
	public interface RefreshCallback {
		/**
		 * Takes no arguments, so an implementer reads whatever state it refreshes itself.
		 */
		public void onRefresh();
	}

	public interface ReturnTopCallback {
		public void returnTop();
	}

	public interface ExitCallback {
		public default void onMenuExit() {
		}
	}
}
