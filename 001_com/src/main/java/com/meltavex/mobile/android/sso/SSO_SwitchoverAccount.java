/*
 * Lets the user log in with another account on behalf of a calling app. onCreate reads the app's
 * id, keys and page id from the starting Intent and builds the screen. login sends the trimmed
 * account and an Md5 hash of the password through ServiceProvider.loginWithDevice. A checked
 * success returns appid, session_key, secret_key and page_id with RESULT_OK and finishes; any
 * other reply only closes the progress dialog and leaves the form open.
 */
package com.meltavex.mobile.android.sso;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.Md5;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 切换帐号：用另一个帐号登录，并把会话交回调用方应用
 */
public class SSO_SwitchoverAccount extends SSO_BaseActivity {
	private String appId;
	private String apiKey;
	private String secretKey;
	private long pageId;
	private EditText accountEdit;
	private EditText passwordEdit;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that every way out except a successful login, including the title action's
		// finish, reports a cancel to the calling app.
		setResult(RESULT_CANCELED);
		Intent intent = getIntent();
		appId = intent.getStringExtra("appid");
		apiKey = intent.getStringExtra("apikey");
		secretKey = intent.getStringExtra("secretkey");
		// page_id is read only from the optional appinfo JSON; without it pageId stays 0, and the
		// result carries that 0.
		if (intent.getStringExtra("appinfo") != null)
			pageId = ((JsonObject) JsonParser.parse(intent.getStringExtra("appinfo"))).getLong("page_id");

		SSO_BaseScreen screen = new SSO_BaseScreen(this);
		screen.getTitleLayout().setActionClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		View content = LayoutInflater.from(this).inflate(R.layout.sso_switchover_account, null);
		accountEdit = (EditText) content.findViewById(R.id.account_layout);
		passwordEdit = (EditText) content.findViewById(R.id.password_edit);
		// Created once and reused for each login attempt; login shows it and the reply closes it.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.common_progress_bar2));
		content.findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				login();
			}
		});
		screen.addContent(content);
		showScreen(screen);
	}

	private void login() {
		progressDialog.show();
		// The account is trimmed, but the password is hashed exactly as typed, spaces included;
		// apiKey and secretKey are the values taken from the starting Intent.
		ServiceProvider.loginWithDevice(accountEdit.getText().toString().trim(), Md5.md5(passwordEdit.getText().toString()),
				this, apiKey, secretKey, new INetResponse() {
			public void onResponse(final INetRequest request, final JsonValue response) {
				runOnUiThread(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						// instanceof also turns a null reply into a failure before the cast.
						if (response instanceof JsonObject && Methods.checkResponse(request, (JsonObject) response)) {
							Intent data = new Intent();
							data.putExtra("appid", appId);
							data.putExtra("session_key", ((JsonObject) response).getString("session_key"));
							data.putExtra("secret_key", ((JsonObject) response).getString("secret_key"));
							data.putExtra("page_id", pageId);
							setResult(RESULT_OK, data);
							finish();
						}
					}
				});
			}
		});
	}
}
