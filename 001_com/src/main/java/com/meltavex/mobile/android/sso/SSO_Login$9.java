/*
 * A checked success stores the reply in login.appInfo and its page_id in login.pageId, then starts
 * the icon load with SSO_Login$9$1 as callback; any other reply runs SSO_Login$9$2 on the UI
 * thread.
 */
package com.meltavex.mobile.android.sso;

import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 应用信息（app/getInfo）的结果：记下信息后取应用图标，失败则显示重试
 */
class SSO_Login$9 implements INetResponse {
	final SSO_Login login;

	SSO_Login$9(SSO_Login login) {
		this.login = login;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		if (response instanceof JsonObject && Methods.checkResponse(request, (JsonObject) response)) {
			// appInfo must be set before the icon load starts, because SSO_Login$9$1$1 later
			// passes it to showAppInfo.
			login.appInfo = (JsonObject) response;
			login.pageId = login.appInfo.getLong("page_id");
			ServiceProvider.loadImageAsync(login.appInfo.getString("icon"), new SSO_Login$9$1(this), 0);
		} else {
			login.runOnUiThread(new SSO_Login$9$2(this));
		}
	}
}
