/*
 * Receives the reply to the block-user request started by ChatContentFragment.blockUser. It hands
 * the reply and its request to ChatContentFragment$11$1 through runOnUiThread, so the toast is
 * shown on the UI thread.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatContentFragment$11 implements INetResponse {
	final ChatContentFragment fragment;

	ChatContentFragment$11(ChatContentFragment context) {
		this.fragment = context;
	}

	@Override
	public final void onResponse(INetRequest iNetRequest,
            JsonValue jsonValue) {
		fragment.activity.runOnUiThread(new ChatContentFragment$11$1(this,
				jsonValue, iNetRequest));
    }
}
