/*
 * Listener for the change-account link: it opens SSO_SwitchoverAccount and passes the app keys,
 * the loaded app info as JSON text and the icon bytes.
 */
package com.meltavex.mobile.android.sso;

import android.content.Intent;
import android.view.View;

class SSO_Login$7 implements View.OnClickListener {
	private SSO_Login login;

	SSO_Login$7(SSO_Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.login,
				SSO_SwitchoverAccount.class);
		intent.putExtra("appid", this.login.appId);
		intent.putExtra("apikey", this.login.apiKey);
		intent.putExtra("secretkey", this.login.secretKey);

		// appInfo is dereferenced directly, so this click expects the app info to be loaded
		// already.
		intent.putExtra("appinfo", this.login.appInfo.toJsonString());
		intent.putExtra("appicon", this.login.appIcon);
		// Request code 2 is the only code that SSO_Login.onActivityResult acts on.
		this.login.startActivityForResult(intent, 2);
	}
}
