package com.meltavex.mobile.android.places;

import android.graphics.Bitmap;

class PoiFragment$21$1 implements Runnable {
	private PoiFragment$21 owner;
	private Bitmap bitmap;

	PoiFragment$21$1(PoiFragment$21 poiFragment$21, Bitmap bitmap) {
		owner = poiFragment$21;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		owner.imageView.setImageBitmap(bitmap);
	}
}
