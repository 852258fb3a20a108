/*
 * On the UI thread, hides the loading layout, shows the info layout and fills it from
 * login.appInfo and login.appIcon, which are reached through owner.owner.login.
 */
package com.meltavex.mobile.android.sso;

import android.view.View;

class SSO_Login$9$1$1 implements Runnable {
	private SSO_Login$9$1 owner;

	SSO_Login$9$1$1(SSO_Login$9$1 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		SSO_Login login = owner.owner.login;
		login.loadingLayout.setVisibility(View.GONE);
		login.infoLayout.setVisibility(View.VISIBLE);
		login.showAppInfo(login.appInfo, login.appIcon);
	}
}
