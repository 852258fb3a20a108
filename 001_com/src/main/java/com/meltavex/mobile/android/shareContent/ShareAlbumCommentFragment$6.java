/*
 * Click listener for the bracketed album title, made by createAlbumClickListener. It opens the
 * photo list for albumId with the same arguments as the cover listener $4, except for a last value
 * of -100.
 */
package com.meltavex.mobile.android.shareContent;

import android.view.View;

import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.ui.base.BaseActivity;

class ShareAlbumCommentFragment$6 implements View.OnClickListener {
	private ShareAlbumCommentFragment fragment;
	ShareAlbumCommentFragment$6(ShareAlbumCommentFragment b) {
		this.fragment = b;
	}

	@Override
	public void onClick(View v) {
		PhotosNew.startPhotoList((BaseActivity) fragment.activity, fragment.shareTime, fragment.ownerName,
				fragment.albumId, 0, fragment.albumName, null, null, null, null, null, 0, null, 0, 0, -100);
	}
}
