/*
 * Handles the reply to a head-image preload. The bytes under img are decoded and stored in the
 * shared bitmap cache for the URL, with no redraw, so a later page turn can draw that head at
 * once.
 */
package com.meltavex.mobile.android.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RapidPubWidget_middle$2 implements INetResponse {

    RapidPubWidget_middle$2(RapidPubWidget_middle widget_middle, Context context, String url){
        imageContext = context;
        imageUrl = url;
    }

	@Override
	public final void onResponse(INetRequest inetrequest, JsonValue jsonvalue) {
		JsonObject jsonobject;
		if(!(jsonvalue instanceof JsonObject))
			return;
		jsonobject = (JsonObject)jsonvalue;
		if(!Methods.checkResponse(inetrequest, jsonobject))
			return;
		// Missing bytes or a failed decode leave the cache unchanged.
		byte data[] = jsonobject.getBytes("img");
		if(data != null)
		{
			Bitmap bitmap = Methods.decodeBitmap(imageContext, data);
			if(bitmap != null)
            {
                // A bitmap already cached for this URL is kept, and the new one is dropped.
                if(RapidPubWidget_middle.getCachedBitmap(imageUrl) == null) {
                    RapidPubWidget_middle.cacheBitmap(imageUrl, bitmap);
                }
			}
		}
	}

	private Context imageContext;
	private String imageUrl;
	private RapidPubWidget_middle widget;
}
