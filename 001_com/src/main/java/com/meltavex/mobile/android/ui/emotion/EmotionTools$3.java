/*
 * Completes a row created by insertEmotionRow once its image download returns. When
 * Methods.checkResponse accepts the response, the image bytes from "img", their length and the
 * source URL are written into that row, under the application-context lock that the other table
 * writers also take. Write errors are ignored.
 */
package com.meltavex.mobile.android.ui.emotion;

import android.content.ContentValues;
import android.net.Uri;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

final class EmotionTools$3 implements INetResponse {
private String url;

private Uri uri;

EmotionTools$3(String url,Uri uri){
	this.url=url;
	this.uri=uri;
}


@Override
public final void onResponse(INetRequest request, JsonValue response) {
	JsonObject responseObject = (JsonObject) response;
	if (Methods.checkResponse(request, responseObject)) {
		byte[] img = responseObject.getBytes("img");
		int size = img.length;
		ContentValues values = new ContentValues();
		values.put("url", this.url);
		values.put("img", img);
		values.put("size", size);
		values.put("_data", "");
		synchronized (Variables.applicationContext) {
			try {
				// insert may return no URI, and in that case the downloaded image is not stored.
				if (uri != null) {
					Variables.applicationContext.getContentResolver()
							.update(uri, values, null,
									null);
				}
			} catch (Exception e) {
			}
		}

	}
}
}
