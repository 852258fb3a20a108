/*
 * Receives the album cover download started by loadCoverImage. The bitmap is decoded from the img
 * bytes on the callback thread, and only the view update is posted to the UI thread as $5$1. A
 * non-object value, a failed checkResponse, missing bytes or a failed decode each end the method
 * quietly and leave the cover as it was.
 */
package com.meltavex.mobile.android.shareContent;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ShareAlbumCommentFragment$5 implements INetResponse {
	final ShareAlbumCommentFragment fragment;
	ShareAlbumCommentFragment$5(ShareAlbumCommentFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public final void onResponse(final INetRequest request, final JsonValue jsonValue) {
		if (jsonValue instanceof JsonObject) {
			JsonObject jsonObject = (JsonObject) jsonValue;
			boolean flag = Methods.checkResponse(request, jsonObject);

			if (flag) {
				byte[] bytes = jsonObject.getBytes("img");
				if (bytes != null) {
					final Bitmap bitmap = Methods.decodeBitmap(this, bytes);
					if (bitmap != null) {
						fragment.activity.runOnUiThread(new ShareAlbumCommentFragment$5$1(this,
								bitmap));
					}
				}
			}
		}
	}
}
