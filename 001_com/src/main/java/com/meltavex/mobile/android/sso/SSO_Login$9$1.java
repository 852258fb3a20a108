package com.meltavex.mobile.android.sso;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class SSO_Login$9$1 implements INetResponse {
	final SSO_Login$9 owner;

	SSO_Login$9$1(SSO_Login$9 paramAnonymous) {
		owner = paramAnonymous;
	}

	@Override
	public final void onResponse(INetRequest paramINetRequest, JsonValue paramJsonObject) {
		if ((paramJsonObject instanceof JsonObject)) {
			JsonObject localJsonObject = (JsonObject) paramJsonObject;
			if (Methods.checkResponse(paramINetRequest, localJsonObject)) {
				byte[] arrayOfByte = localJsonObject.getBytes("img");
				if ((arrayOfByte != null)
						&& (Methods.decodeBitmap(owner.login,
								arrayOfByte) != null))
					owner.login.appIcon = arrayOfByte;
			}
		}
		owner.login.runOnUiThread(new SSO_Login$9$1$1(this));
	}
}
