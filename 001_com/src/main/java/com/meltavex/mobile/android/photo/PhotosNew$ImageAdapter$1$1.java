/*
 * Posted to the activity's main handler with a decoded thumbnail. It looks for the grid cell still
 * tagged with the request URL, resizes its image to imageSize and sets the bitmap.
 */
package com.meltavex.mobile.android.photo;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.net.INetRequest;

class PhotosNew$ImageAdapter$1$1 implements Runnable{
	private PhotosNew$ImageAdapter$1 owner;
	private INetRequest request;
	private Bitmap bitmap;
	PhotosNew$ImageAdapter$1$1(PhotosNew$ImageAdapter$1 callback, INetRequest iNetRequest,
			Bitmap bitmap) {
		this.owner = callback;
		this.request = iNetRequest;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		// A recycled cell has been retagged with another photo's URL, so no match is found and the
		// bitmap is dropped instead of landing on the wrong photo.
		View tmpView = owner.adapter.activity.gridView.findViewWithTag(request.getUrl());
		if (tmpView != null) {
			ImageView imageView = (ImageView) tmpView
					.findViewById(R.id.photos_item);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(
					owner.adapter.activity.imageSize, owner.adapter.activity.imageSize));
			imageView.setImageBitmap(bitmap);
		}
	}
}
