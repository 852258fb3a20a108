/*
 * Interprets the server reply to a text send and forwards the outcome to a TextSendImpl, always by
 * posting to ChatContentFragment.mainHandler. A send counts as successful only when error_code is
 * 0 and the first child of the body element parsed from the message string is named success. Every
 * other JSON object reply goes to onFailed. notifySending posts the pending state the same way.
 */
package com.meltavex.mobile.android.chat.utils;

import com.meltavex.mobile.android.chat.ChatContentFragment;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.chat.XmlParseUtil;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseAdapter;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import org.w3c.dom.Node;

/**
 * 文本发送之后的响应
 * 
 * */
public class TextSendReponse extends INetResponseAdapter {
	public TextSendReponse(ChatMessageModel message, ChatListAdapter adapter) {
		this.sendCallBack = new TextSendImpl(message, adapter);
	}

	public TextSendImpl sendCallBack = null;

	public void notifySending() {
		 ChatContentFragment.mainHandler.post(new Runnable() {
			@Override
			public void run() {
				sendCallBack.onSendPending();
			}
		});
	}

	@Override
	public void onResponse(INetRequest req, JsonValue jsonObj) {
		// A reply that is not a JsonObject triggers no callback, so the message's send state is
		// left as it was.
		if (jsonObj instanceof JsonObject) {
			JsonObject response = (JsonObject) jsonObj;
			if ((response.getNum("error_code")) == 0) {
				Node body = XmlParseUtil.parseXmlElement(response.getString("message"), "body");
				Node node = body == null ? null : body.getFirstChild();
				if (node != null && node.getNodeName() != null) {
					if (node.getNodeName().equals("success")) {
						onSuccess(response);
					} else {
						onFailed();
					}
				} else {
					onFailed();
				}
			} else {
				onFailed();
			}
		}
	}

	private static int sendCount = 0;

	@Override
	public void onSuccess(JsonObject result) {
		    	  ChatContentFragment.mainHandler.post(new Runnable() {
					@Override
					public void run() {
						sendCallBack.onSendSuccess();
					}
				});
	}

	@Override
	public void onFailed() {
		 		 ChatContentFragment.mainHandler.post(new Runnable() {
					@Override
					public void run() {
						sendCallBack.onSendFailure();
					}
				});
	}
}
