/*
 * Applies a changed server entry to an existing row once updateEmotionRow's download returns. When
 * Methods.checkResponse accepts the response, the row's URL, image bytes, size and emotion name
 * are all overwritten, so the same callback serves both renamed entries and entries with a new
 * URL. Write errors are ignored.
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

final class EmotionTools$4 implements INetResponse {
private String url;

private String emotion;

private Uri uri;

EmotionTools$4(String url,String emotion,Uri uri){
	this.url=url;
	this.emotion=emotion;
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
		values.put("emotion", this.emotion);
		// Locks the application context like the insert path, so table writes do not interleave.
		synchronized (Variables.applicationContext) {
			try {
				Variables.applicationContext.getContentResolver()
						.update(uri, values, null,
								null);
			} catch (Exception e) {
			}
		}
	}

}
}
