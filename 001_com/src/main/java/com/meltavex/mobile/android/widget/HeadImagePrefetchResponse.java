/*
 * Decodes a head image fetched ahead of need and stores it in the widget's shared bitmap cache
 * under its URL, without redrawing, so a later bind of that item finds it ready.
 */
package com.meltavex.mobile.android.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class HeadImagePrefetchResponse implements INetResponse {

	private Context context;
	private String imageUrl;
	private RapidPubWidget_small owner ;

	HeadImagePrefetchResponse(RapidPubWidget_small widgetProvider, Context context1, String s) {
		context = context1;
		imageUrl = s;
	}

	@Override
	public final void onResponse(INetRequest request, JsonValue result) {
		if (result instanceof JsonObject) {
			JsonObject json = (JsonObject) result;
			if (Methods.checkResponse(request, json)) {
				byte buffer[] = json.getBytes("img");
				if (buffer != null) {
					Bitmap bNew = Methods.decodeBitmap(context, buffer);
					// An image already cached for this URL, for example by another response, is
					// kept rather than replaced.
					if (bNew != null
							&& RapidPubWidget_small.getCachedBitmap(imageUrl) == null) {
						RapidPubWidget_small.cacheBitmap(imageUrl, bNew);
					}
				}
			}
		}
	}

}
