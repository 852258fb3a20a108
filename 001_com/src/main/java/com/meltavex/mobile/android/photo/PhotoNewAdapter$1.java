/*
 * Network callback for a visible item's full-size image, holding the item's progress bar, image
 * view and position. It posts the result to the adapter's Handler so the views are changed on that
 * Handler's thread. Responses that are not JSON objects are ignored: nothing is posted and no
 * failure is recorded.
 */
package com.meltavex.mobile.android.photo;

import android.widget.ImageView;
import android.widget.ProgressBar;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNewAdapter$1 implements INetResponse {
	final ProgressBar progressBar;
	final ImageView imageView;
	final int position;
	final PhotoNewAdapter adapter;
	PhotoNewAdapter$1(PhotoNewAdapter adapter, ProgressBar progressBar, ImageView imageView, int position) {
		this.adapter = adapter;
		this.progressBar = progressBar;
		this.imageView = imageView;
		this.position = position;
	}
	
	@Override
	public final void onResponse(INetRequest request, JsonValue o) {
	    if (o instanceof JsonObject) {
	        adapter.handler.post(new PhotoNewAdapter$1$1(this, o, request));
	    }
	}

}
