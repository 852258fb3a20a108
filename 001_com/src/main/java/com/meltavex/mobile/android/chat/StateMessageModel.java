package com.meltavex.mobile.android.chat;

import com.meltavex.mobile.android.utils.Variables;

/**
 * Tells the peer toId what this user is doing with the microphone: "speeking" or "canceled".
 */
public class StateMessageModel {

	private long fromId;
	private String fromName;
	private long toId;
	private String state;

	public StateMessageModel(long fromId, String fromName, long toId, String state) {
		this.fromId = fromId;
		this.fromName = fromName;
		this.toId = toId;
		this.state = state;
	}

	@Override
	public String toString() {
		return "<body sid=\"" + Variables.chatSessionId + "\" ><message from=\"" + fromId + "\" to=\"" + toId
				+ "\" type=\"state\"><state>" + state + "</state></message></body>";
	}
}
