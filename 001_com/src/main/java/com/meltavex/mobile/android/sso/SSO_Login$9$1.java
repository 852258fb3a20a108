/*
 * Handles the reply to the app-info request. The "img" bytes are kept as the app icon only when
 * the reply is a JSON object that passes Methods.checkResponse and the bytes decode to a bitmap.
 * In every case it then posts SSO_Login$9$1$1 to the UI thread.
 */
package com.meltavex.mobile.android.sso;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class SSO_Login$9$1 implements INetResponse {
	final SSO_Login$9 owner;

	SSO_Login$9$1(SSO_Login$9 owner) {
		this.owner = owner;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue response) {
		if ((response instanceof JsonObject)) {
			JsonObject json = (JsonObject) response;
			if (Methods.checkResponse(request, json)) {
				byte[] icon = json.getBytes("img");
				// If the bytes fail to decode, appIcon keeps its previous value, so only a
				// displayable icon is ever stored or retained.
				if ((icon != null)
						&& (Methods.decodeBitmap(owner.login,
								icon) != null))
					owner.login.appIcon = icon;
			}
		}
		owner.login.runOnUiThread(new SSO_Login$9$1$1(this));
	}
}
