/*
 * Cancel listener for the login progress dialog: when the user dismisses the dialog, it stops the
 * shared HTTP provider through its singleton.
 */
package com.meltavex.mobile.android.sso;

import android.content.DialogInterface;

import com.meltavex.mobile.net.http.HttpProviderWrapper;

class SSO_Login$3 implements DialogInterface.OnCancelListener {
	private SSO_Login login;

	SSO_Login$3(SSO_Login login) {
	}

	public void onCancel(DialogInterface dialog) {
		HttpProviderWrapper.getInstance().stop();
	}
}
