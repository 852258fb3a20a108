/*
 * Show listener for SSO_Login whose onShow takes no action.
 */
package com.meltavex.mobile.android.sso;

class SSO_Login$1 implements SSO_BaseScreen.OnShowListener {
	private SSO_Login login;

	SSO_Login$1(SSO_Login login) {
		this.login = login;
	}

	@Override
	public void onShow() {
	}
}
