package com.meltavex.mobile.android.chat;

/**
 * Asks the chat host for the messages and presences waiting in session sid.
 */
public class EnquireMessageModel {

	private String sid;
	private long rid;

	public EnquireMessageModel(String sid, long rid) {
		this.sid = sid;
		this.rid = rid;
	}

	/** For example, sid "a" and rid 5 give <body sid="a" rid="5" ></body>. */
	@Override
	public String toString() {
		return "<body sid=\"" + sid + "\" rid=\"" + rid + "\" ></body>";
	}
}
