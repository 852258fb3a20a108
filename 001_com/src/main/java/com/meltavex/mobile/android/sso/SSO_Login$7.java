package com.meltavex.mobile.android.sso;

import android.content.Intent;
import android.view.View;

class SSO_Login$7 implements View.OnClickListener {
	private SSO_Login login;

	SSO_Login$7(SSO_Login paramLogin) {
		this.login = paramLogin;
	}

	@Override
	public void onClick(View paramView) {
		Intent localIntent = new Intent(this.login,
				SSO_SwitchoverAccount.class);
		localIntent.putExtra("appid", this.login.appId);
		localIntent.putExtra("apikey", this.login.apiKey);
		localIntent.putExtra("secretkey", this.login.secretKey);

		localIntent.putExtra("appinfo", this.login.appInfo.toJsonString());
		localIntent.putExtra("appicon", this.login.appIcon);
		this.login.startActivityForResult(localIntent, 2);
	}
}
