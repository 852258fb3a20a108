/*
 * Holds one account's login session (credentials, session keys, uid, name, avatar URL, login
 * count, ticket, fill stage) and moves it between process-wide statics, JSON and Intent extras.
 * The public constructor snapshots the global Variables and ServiceProvider values and serializes
 * them with buildJsonValue. saveToIntent writes every field plus that JSON under logininfo_* keys,
 * which the Intent constructor reads back. The other private constructors rebuild an instance from
 * a server-style JSON object, or from an account, a password and JSON in the buildJsonValue
 * layout.
 */
package com.meltavex.mobile.android.sixin;

import android.content.Intent;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.FieldsShowUtil;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * 帐号的登陆相关信息
 *
 */
public class LoginInfo {
	private String account;
	private String password;
	private String headUrl;
	private int fillStage;
	private long loginCount;
	private String userName;
	private String secretKey;
	private String sessionKey;
	private long uid;
	private String ticket;

	/**
	 * Every constructor sets this: the Intent constructor copies it from the logininfo_json_value
	 * extra, and the others serialize their JSON.
	 */
	private String jsonValue = null;

	/**
	 * Mirror of saveToIntent with the same keys, so an Intent written there round-trips here;
	 * missing numeric extras fall back to 0.
	 */
	private LoginInfo(Intent intent) {
		account = intent.getStringExtra("logininfo_account");
		password = intent.getStringExtra("logininfo_password");
		sessionKey = intent.getStringExtra("logininfo_session_key");
		secretKey = intent.getStringExtra("logininfo_secret_key");
		headUrl = intent.getStringExtra("logininfo_head_url");
		uid = intent.getLongExtra("logininfo_uid", 0);
		userName = intent.getStringExtra("logininfo_user_name");
		loginCount = intent.getLongExtra("logininfo_login_count", 0);
		ticket = intent.getStringExtra("logininfo_ticket");
		fillStage = intent.getIntExtra("logininfo_fill_stage", 0);
		jsonValue = intent.getStringExtra("logininfo_json_value");
	}

	/**
	 * Reads the server-style keys, but takes loginCount from the global Variables rather than the
	 * JSON, and narrows perfect_code from long to int.
	 */
	private LoginInfo(JsonObject jsonObject) {
		account = jsonObject.getString("account");
		password = jsonObject.getString("pwd");
		sessionKey = jsonObject.getString("sessionkey");
		secretKey = jsonObject.getString("srt_key");
		headUrl = jsonObject.getString("head_url");
		uid = jsonObject.getLong("uid");
		userName = jsonObject.getString("name");
		loginCount = Variables.loginCount;
		ticket = jsonObject.getString("ticket");
		fillStage = (int) jsonObject.getLong("perfect_code");

		// Puts the credentials into the caller's object before serializing, so the JsonObject that
		// was passed in is changed as well.
		jsonObject.putString("logininfo_account", account);
		jsonObject.putString("logininfo_password", password);
		jsonValue = jsonObject.toJsonString();
	}

	/**
	 * Reads exactly the keys buildJsonValue writes (session_key, secret_key, user_name,
	 * login_count, fill_stage and the rest), so it can rebuild an instance from that JSON plus the
	 * credentials.
	 */
	private LoginInfo(String _account, String _password, JsonObject jo) {
		account = _account;
		password = _password;
		sessionKey = jo.getString("session_key");
		secretKey = jo.getString("secret_key");
		headUrl = jo.getString("head_url");
		uid = jo.getLong("uid");
		userName = jo.getString("user_name");
		loginCount = jo.getLong("login_count");
		ticket = jo.getString("ticket");
		fillStage = (int) jo.getLong("fill_stage");

		jo.putString("logininfo_account", account);
		jo.putString("logininfo_password", password);
		jsonValue = jo.toJsonString();
	}

	public LoginInfo() {
		account = Variables.account;
		password = Variables.password;
		sessionKey = ServiceProvider.sessionKey;
		secretKey = ServiceProvider.sessionSecret;
		headUrl = Variables.headUrl;
		uid = Variables.userId;
		userName = Variables.userName;
		loginCount = Variables.loginCount;
		ticket = Variables.ticket;
		fillStage = Variables.fillStage;
		buildJsonValue();
	}

	/**
	 * This key layout must stay in step with the three-argument constructor, which parses it back.
	 */
	private void buildJsonValue() {
		JsonObject jo = new JsonObject();
		jo.putString("logininfo_account", account);
		jo.putString("logininfo_password", password);
		jo.putString("session_key", sessionKey);
		jo.putString("secret_key", secretKey);
		jo.putString("head_url", headUrl);
		jo.putString("user_name", userName);
		jo.putLong("uid", uid);
		jo.putString("ticket", ticket);
		jo.putLong("login_count", loginCount);
		jo.putLong("fill_stage", fillStage);
		jsonValue = jo.toJsonString();
	}

	public final void saveToIntent(Intent intent) {
		intent.putExtra("logininfo_account", account);
		intent.putExtra("logininfo_password", password);
		intent.putExtra("logininfo_head_url", headUrl);
		intent.putExtra("logininfo_fill_stage", fillStage);
		intent.putExtra("logininfo_login_count", loginCount);
		intent.putExtra("logininfo_secret_key", secretKey);
		intent.putExtra("logininfo_session_key", sessionKey);
		intent.putExtra("logininfo_ticket", ticket);
		intent.putExtra("logininfo_uid", uid);
		intent.putExtra("logininfo_user_name", userName);
		intent.putExtra("logininfo_json_value", jsonValue);
	}

	@Override
	public String toString() {
		return FieldsShowUtil.describeFields(this, getClass());
	}
}
