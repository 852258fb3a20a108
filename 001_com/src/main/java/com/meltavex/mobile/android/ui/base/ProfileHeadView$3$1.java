/*
 * Handles downloaded head photo bytes on the view's handler. It stores the bytes, then decodes
 * them and, if that works, shows the bitmap and caches it in memory under the head URL.
 */
package com.meltavex.mobile.android.ui.base;

import android.graphics.Bitmap;

import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ProfileHeadView$3$1 implements Runnable {
	private byte[] photoBytes;
	private ProfileHeadView$3 owner;

	ProfileHeadView$3$1(ProfileHeadView$3 response, byte[] bytes) {
		owner = response;
		photoBytes = bytes;
	}

	@Override
	public void run() {
		Methods.reservedLog(this, "tag", "从网上下载头像");
		owner.headView.saveHeadPhoto(photoBytes);
		Bitmap bitmap = Methods.decodeBitmap(this, photoBytes);
		if (bitmap != null) {
			owner.headView.headImage.setImageBitmap(bitmap);
			// 将下载回来的图片放到缓存里
			ImagePool.putMemoryBitmap(Variables.headUrl, bitmap);
			// The PNG encoding of the decoded bitmap is stored as well, after the raw bytes were
			// stored.
			byte[] b02 = Methods.bitmapToPngBytes(bitmap);
			owner.headView.saveHeadPhoto(b02);
		}
	}
}
