package com.meltavex.mobile.net;

import com.meltavex.mobile.utils.json.JsonValue;

/** Receives the reply of a request, on a network worker thread. */
public interface INetResponse {
	void onResponse(INetRequest request, JsonValue value);
}
