/*
 * Runs on the handler's thread and puts the decoded bitmap into the image view held by the image
 * callback.
 */
package com.meltavex.mobile.android.places;

import android.graphics.Bitmap;

class PoiFragment$21$1 implements Runnable {
	private PoiFragment$21 owner;
	private Bitmap bitmap;

	PoiFragment$21$1(PoiFragment$21 callback, Bitmap bitmap) {
		owner = callback;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		owner.imageView.setImageBitmap(bitmap);
	}
}
