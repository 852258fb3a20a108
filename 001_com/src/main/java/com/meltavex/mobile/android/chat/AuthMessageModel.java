/*
 * Holds sid, rid and response and turns them into a body element in toString, leaving out any part
 * that is empty or not positive.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextUtils;

public class AuthMessageModel {

	private String sid;
	private long rid;
	private String response;
	
	public AuthMessageModel(String sid, long rid, String response) {
		super();
		this.sid = sid;
		this.rid = rid;
		this.response = response;
	}

	private String getSid() {
		return sid;
	}

	private void setSid(String sid) {
		this.sid = sid;
	}

	private long getRid() {
		return rid;
	}

	private void setRid(long rid) {
		this.rid = rid;
	}

	private String getResponse() {
		return response;
	}

	private void setResponse(String response) {
		this.response = response;
	}

	@Override
	public String toString() {
		// For example, sid "a1", rid 7 and response "ok" give <body sid="a1" rid="7"
		// ><response>ok</response></body>, while rid 0 and no response give <body sid="a1"
		// ></body>.
		StringBuilder sb = new StringBuilder();
		sb.append("<body ");
		if (!TextUtils.isEmpty(sid)) {
			sb.append("sid=\"").append(sid).append("\" ");
		}
		if (rid > 0) {
			sb.append("rid=\"").append(rid).append("\" ");
		}
		sb.append(">");
		if (!TextUtils.isEmpty(response)) {
			sb.append("<response>").append(response).append("</response>");
		}
		sb.append("</body>");
		return sb.toString();
	}
	
	
}
