/*
 * Callback for one thumbnail download. Holding the activity's adapter lock, it checks the
 * response, reads the img bytes, decodes them and posts a UI update only when a bitmap results. A
 * failed check, missing bytes or a failed decode leaves the placeholder showing.
 */
package com.meltavex.mobile.android.photo;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

// 图片下载完成后的回调
class PhotosNew$ImageAdapter$1 implements INetResponse{
	final PhotosNew$ImageAdapter adapter;
	PhotosNew$ImageAdapter$1(PhotosNew$ImageAdapter imageAdapter) {
		adapter = imageAdapter;
	}
	@Override
	public final void onResponse(final INetRequest iNetRequest, final JsonValue jsonValue) {
        synchronized (adapter.activity.imageAdapter) {
            if (jsonValue instanceof JsonObject) {
                JsonObject json = (JsonObject) jsonValue;
                if (!Methods.checkResponse(iNetRequest, json))
                    return;
                byte[] b = json.getBytes("img");
                if (b != null) {
                    final Bitmap bitmap = Methods.decodeBitmap(adapter.activity, b);
                    if (bitmap != null) {
                        // The view change is posted to the handler created in onCreate, so it runs
                        // on the UI thread.
                        adapter.activity.handler.post(new PhotosNew$ImageAdapter$1$1(this, iNetRequest, bitmap));
                    }
                }    
            }
        }
    }
}
