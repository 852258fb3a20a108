/*
 * Handles the server's reply to a share published from the comment page. On success it toasts the
 * fragment's replyContent followed by the reply-published string. On failure only error code 20300
 * gets a toast, the block tip followed by replyContent, and any other code shows nothing from
 * here. The handler field is used only to reach that fragment.
 */
package com.meltavex.mobile.android.shareContent;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/*** 回复处理 ***/
class ShareAlbumCommentFragment$1$1 implements INetResponse {
	private ShareAlbumCommentFragment$1 handler;
	ShareAlbumCommentFragment$1$1(ShareAlbumCommentFragment$1 handler) {
		this.handler = handler;
	}

	@Override
	public void onResponse(INetRequest request, JsonValue jsonValue) {
		JsonObject jsonObject = (JsonObject) jsonValue;
		boolean result = Methods.checkResponse(request, jsonObject);
		if (result) {
			Methods.showToast(handler.fragment.replyContent
					+ Variables.applicationContext.getResources().getString(R.string.reply_published), true);
		} else {
			int error_code = (int) jsonObject.getNum("error_code");
			if (error_code == 20300) {
				Methods.showToast(
						Variables.applicationContext
								.getResources()
								.getString(
										R.string.share_comment_block_tip)
								+ handler.fragment.replyContent, false);
			}
		}
	}
}
