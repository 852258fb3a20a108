/*
 * Network callback for prefetching the photo after the current one, keeping only the adapter and
 * position. JSON-object responses are posted to the adapter's Handler and anything else is
 * dropped.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNewAdapter$2 implements INetResponse {
	final int position;
	final PhotoNewAdapter adapter;
	PhotoNewAdapter$2(PhotoNewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onResponse(INetRequest request, final JsonValue o) {
	    if (o instanceof JsonObject) {
	            adapter.handler.post(new PhotoNewAdapter$2$1(this, o, request));
	    }
	}
}
