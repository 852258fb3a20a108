/*
 * Broadcast receiver that rebuilds the desktop list it was created with; it never looks at the
 * intent it receives.
 */
package com.meltavex.mobile.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 安装、卸载或更改应用后重建桌面应用列表
 */
class DesktopList$1 extends BroadcastReceiver {
	private DesktopList list;

	DesktopList$1(DesktopList desktopList) {
		this.list = desktopList;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.list.rebuildList();
	}
}
