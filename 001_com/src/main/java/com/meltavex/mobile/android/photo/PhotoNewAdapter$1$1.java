/*
 * Runs on the adapter's Handler thread and applies the result of a full-size image download to one
 * gallery item. A response that passes checkResponse and decodes to a bitmap replaces the
 * placeholder. It also becomes the adapter's currentBitmap, and the adapter is told its data
 * changed. Any other outcome marks the position as failed and shows the error graphic. The
 * progress bar is animated and hidden in both cases.
 */
package com.meltavex.mobile.android.photo;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PhotoNewAdapter$1$1 implements Runnable {
	private PhotoNewAdapter$1 listener;
	private JsonValue jsonValue;
	private INetRequest request;
	
	PhotoNewAdapter$1$1(PhotoNewAdapter$1 listener, JsonValue jsonValue, INetRequest request) {
		this.listener = listener;
		this.jsonValue = jsonValue;
		this.request = request;
	}
	
	public void run() {
		// This cast cannot fail, because the listener posts this runnable only for JsonObject
		// responses.
		JsonObject json = (JsonObject)jsonValue;
        if (Methods.checkResponse(request, json)) {
            // A passing response carries the image bytes under "img". Missing bytes or a failed
            // decode are recorded as a failure and show the error graphic.
            byte[] buffer = json.getBytes("img");
            Bitmap bitmap = null;
            if (buffer != null) {
                bitmap = Methods.decodeBitmap(listener.adapter.context,
                        buffer);
            }

            if (bitmap != null) {
                // Image height and width are set on the view before the bitmap, since the
                // gallery's panning code reads these sizes.
                listener.adapter.currentBitmap = bitmap;
                listener.progressBar.startAnimation(AnimationUtils
                        .loadAnimation(listener.adapter.context,
                                R.anim.reddam_to_image));
                listener.progressBar.setVisibility(View.GONE);
                ((RenrenPhotoImageView)listener.imageView).setImageHeight(bitmap.getHeight());
                ((RenrenPhotoImageView)listener.imageView).setImageWidth(bitmap.getWidth());
                ((RenrenPhotoImageView)listener.imageView).setImageBitmap(bitmap);
                listener.adapter.notifyDataSetChanged();
                return;
            }
        }
        // Because the URL was already marked as requested, a later getView for this position takes
        // this flag and shows the error graphic instead of downloading again.
        listener.adapter.failedFlags[listener.position] = true;
        listener.progressBar.startAnimation(AnimationUtils
                .loadAnimation(listener.adapter.context, R.anim.reddam_to_image));
        listener.progressBar.setVisibility(View.GONE);
        listener.adapter.currentBitmap = null;
        // The error graphic goes through the same size-then-bitmap steps as a real photo.
        Bitmap bitmap = ((BitmapDrawable)listener.adapter.context.getResources().getDrawable(R.drawable.common_error_graph)).getBitmap();
        ((RenrenPhotoImageView)listener.imageView).setImageHeight(bitmap.getHeight());
        ((RenrenPhotoImageView)listener.imageView).setImageWidth(bitmap.getWidth());
        ((RenrenPhotoImageView)listener.imageView).setImageBitmap(bitmap);
	}
}
