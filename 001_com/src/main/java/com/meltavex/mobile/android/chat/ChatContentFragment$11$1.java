/*
 * Shows the outcome of a block-user request on the UI thread, choosing a success or a failure
 * toast from the server's JSON reply.
 */
package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class ChatContentFragment$11$1 implements Runnable {
	private INetRequest request;
	private JsonValue value;
	private ChatContentFragment$11 owner;

	ChatContentFragment$11$1(ChatContentFragment$11 o, JsonValue jsonValue, INetRequest iNetRequest) {
		this.owner = o;
		this.value = jsonValue;
		this.request = iNetRequest;
	}

	public void run() {
		// A null reply, or one that is not a JSON object, shows nothing.
		if (this.value != null && this.value instanceof JsonObject) {
	        JsonObject json = (JsonObject) this.value;
	        // When Methods.checkResponse rejects the reply, only a session error produces a toast;
	        // other rejections stay silent.
	        if (!Methods.checkResponse(this.request, json)) {
	            if (Methods.isSessionError(json)) {
	                Methods.showDefaultToast();
	            }
	        } else {
	            // Only a result field equal to 1 counts as success; any other value shows the
	            // failure toast.
	            if ((int) json.getNum("result") == 1) {
	                Methods.showToast(
	                		Variables.applicationContext.getResources().getString(
	                                        R.string.chat_content_block_user_success),
	                                true);
	            } else {
	                Methods.showToast(
	                		Variables.applicationContext.getResources().getString(
	                                        R.string.chat_content_block_user_failed),
	                                        true);
	            }
	        }
	    }
	}
}
