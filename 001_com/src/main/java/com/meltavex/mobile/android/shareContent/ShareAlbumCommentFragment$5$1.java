/*
 * Puts a cover bitmap decoded by $5 into albumCoverView; $5 posts it with runOnUiThread because
 * views must be changed on that thread.
 */
package com.meltavex.mobile.android.shareContent;

import android.graphics.Bitmap;

class ShareAlbumCommentFragment$5$1 implements Runnable {
	private ShareAlbumCommentFragment$5 outer;
	private Bitmap bitmap;
	ShareAlbumCommentFragment$5$1(ShareAlbumCommentFragment$5 outer, Bitmap b) {
		this.outer = outer;
		this.bitmap = b;
	}
	
	@Override
	public void run() {
		outer.fragment.albumCoverView.setImageBitmap(bitmap);
	}
}
