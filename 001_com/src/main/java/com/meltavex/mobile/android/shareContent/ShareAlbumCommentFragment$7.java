/*
 * Right-button listener for the header mode built in getDefaultMode. When fragment.isOwner is set
 * it only toasts ownerMessage; otherwise it starts a reply through sendReply, seeded with the
 * reply_share string.
 */
package com.meltavex.mobile.android.shareContent;

import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

class ShareAlbumCommentFragment$7 implements View.OnClickListener {
	private ShareAlbumCommentFragment fragment;
	ShareAlbumCommentFragment$7(
			ShareAlbumCommentFragment shareAlbumCommentFragment) {
		this.fragment = shareAlbumCommentFragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.isOwner) {
			Methods.showToast(fragment.ownerMessage, false);
		} else {
			fragment.sendReply(Variables.applicationContext.getResources().getString(R.string.reply_share));
		}
	}
}
