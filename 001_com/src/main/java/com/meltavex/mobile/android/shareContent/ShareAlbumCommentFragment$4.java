/*
 * Click listener on the album cover that opens the photo list for albumId under the shareTime
 * owner and ownerName. It passes the same arguments as $6, the album-title listener, except the
 * last one: -1 here and -100 there.
 */
package com.meltavex.mobile.android.shareContent;

import android.view.View;

import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.ui.base.BaseActivity;

class ShareAlbumCommentFragment$4 implements View.OnClickListener {
	private ShareAlbumCommentFragment fragment;
	ShareAlbumCommentFragment$4(
			ShareAlbumCommentFragment shareAlbumCommentFragment) {
		this.fragment = shareAlbumCommentFragment;
	}

	@Override
	public void onClick(View v) {
		PhotosNew.startPhotoList((BaseActivity) fragment.activity, fragment.shareTime, fragment.ownerName,fragment. albumId,
				0, fragment.albumName, null, null, null, null, null, 0, null, 0, 0, -1);
	}
}
