/*
 * Click listener for the title bar action button: it closes SSO_Login and reports RESULT_CANCELED
 * to whoever started it.
 */
package com.meltavex.mobile.android.sso;

import android.app.Activity;
import android.view.View;

class SSO_Login$2 implements View.OnClickListener {
	private SSO_Login login;

	SSO_Login$2(SSO_Login login) {
		this.login = login;
	}

	@Override
	public void onClick(View v) {
		this.login.setResult(Activity.RESULT_CANCELED);
		this.login.finish();
	}
}
