/*
 * Applies the result of prefetching the next photo on the adapter's Handler thread. On success it
 * tells the adapter its data changed so the gallery refreshes its views. On failure it sets the
 * position's failure flag, which getView then shows as the error graphic.
 */
package com.meltavex.mobile.android.photo;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNewAdapter$2$1 implements Runnable {
	private PhotoNewAdapter$2 listener;
	private JsonValue jsonValue;
	private INetRequest request;
	
	PhotoNewAdapter$2$1(PhotoNewAdapter$2 listener, JsonValue jsonValue, INetRequest request) {
		this.listener = listener;
		this.jsonValue = jsonValue;
		this.request = request;
	}
	
	public void run() {
	    JsonObject jsonObject = (JsonObject)jsonValue;
	    if (Methods.checkResponse(request, jsonObject)) {
	        listener.adapter.notifyDataSetChanged();
	    } else {
	        listener.adapter.failedFlags[listener.position] = true;
	    }
	}
}
