/*
 * Runnable for the failed app-info path: it sets infoFailed, shows the failure message, stops and
 * hides the spinning icon, and shows the retry button that SSO_Login$6 handles. It changes views,
 * so it has to run on the UI thread.
 */
package com.meltavex.mobile.android.sso;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Variables;

class SSO_Login$9$2 implements Runnable {
	private SSO_Login$9 owner;

	SSO_Login$9$2(SSO_Login$9 owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.login.infoFailed = true;
		this.owner.login.statusText
				.setText(Variables.applicationContext.getResources().getString(
						R.string.com_meltavex_mobile_sso_login_app_info_get_fail));
		this.owner.login.loadingIcon.clearAnimation();
		this.owner.login.loadingIcon.setVisibility(View.GONE);
		this.owner.login.retryButton.setVisibility(View.VISIBLE);
	}
}
