package com.meltavex.mobile.net;

import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/** A response split into success (a JsonObject without error_code) and failure. */
public abstract class INetResponseAdapter implements INetResponse {

	@Override
	public void onResponse(INetRequest request, JsonValue value) {
		if (value instanceof JsonObject && ((JsonObject) value).getNum("error_code") == 0) {
			onSuccess((JsonObject) value);
		} else {
			onFailed();
		}
	}

	public abstract void onSuccess(JsonObject result);

	public abstract void onFailed();
}
