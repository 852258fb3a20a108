package com.meltavex.mobile.android.chat;

/**
 * The hello that opens a chat session: a body with no sid, naming the user in from.
 */
public class ConnectionMessageModel {

	private long uid;

	public ConnectionMessageModel(long uid) {
		this.uid = uid;
	}

	/** For example, uid 7 gives <body rid="0" from="7" ></body>. */
	@Override
	public String toString() {
		return "<body rid=\"0\" from=\"" + uid + "\" ></body>";
	}
}
