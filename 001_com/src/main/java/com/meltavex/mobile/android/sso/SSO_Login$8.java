/*
 * The whole reply is handled inside one Runnable on the login activity's UI thread, because that
 * Runnable touches the dialog and finishes the activity. The progress dialog always closes first.
 * Only a reply that is a JSON object and passes checkResponse sets RESULT_OK with the session
 * extras and finishes; on any other reply the screen simply stays open, with no result set here.
 */
package com.meltavex.mobile.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 用调用方应用的 key 登录的结果：成功则把会话交回调用方
 */
class SSO_Login$8 implements INetResponse {
	final SSO_Login login;

	SSO_Login$8(SSO_Login login) {
		this.login = login;
	}

	@Override
	public final void onResponse(final INetRequest request, final JsonValue response) {
		login.runOnUiThread(new Runnable() {
			public void run() {
				if (login.loginProgressDialog != null && login.loginProgressDialog.isShowing())
					login.loginProgressDialog.dismiss();
				if (response instanceof JsonObject && Methods.checkResponse(request, (JsonObject) response)) {
					JsonObject json = (JsonObject) response;
					Intent data = new Intent();
					data.putExtra("appid", login.appId);
					data.putExtra("session_key", json.getString("session_key"));
					data.putExtra("secret_key", json.getString("secret_key"));
					data.putExtra("page_id", login.pageId);
					login.setResult(Activity.RESULT_OK, data);
					login.finish();
				}
			}
		});
	}
}
