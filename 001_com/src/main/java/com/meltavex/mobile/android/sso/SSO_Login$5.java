/*
 * Listener for the login button: it shows the progress dialog, then sends the stored account and
 * password with the app's apiKey and secretKey, and SSO_Login$8 receives the reply.
 */
package com.meltavex.mobile.android.sso;

import android.view.View;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;

class SSO_Login$5 implements View.OnClickListener {
	private SSO_Login login;

	SSO_Login$5(SSO_Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		// Any exception from show() is swallowed, so the login request is still sent.
		if (this.login.loginProgressDialog != null)
			try {
				this.login.loginProgressDialog.show();
			} catch (Exception e) {
			}
		ServiceProvider.loginWithDevice(Variables.account, Variables.password, this.login,
				this.login.apiKey, this.login.secretKey, new SSO_Login$8(login));
	}
}
