/*
 * Network callback for prefetching the photo before the current one. It posts JSON-object
 * responses to the adapter's Handler and drops other values.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNewAdapter$3 implements INetResponse {

	final int position;
	final PhotoNewAdapter adapter;

	PhotoNewAdapter$3(PhotoNewAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public final void onResponse(INetRequest request, final JsonValue o) {
	    if (o instanceof JsonObject) {
	    	adapter.handler.post(new PhotoNewAdapter$3$1(this, o, request));
	    }
	}
}
