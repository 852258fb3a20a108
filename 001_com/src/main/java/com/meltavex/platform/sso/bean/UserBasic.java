/*
 * Serializable carrier for a logged-in user's id and name, which PrefTicketManager serializes into
 * preferences under this class's name.
 */
package com.meltavex.platform.sso.bean;

import java.io.Serializable;

/**
 * 登录用户基本信息
 */
public class UserBasic implements Serializable {
	private static final long serialVersionUID = -6481990792473681406L;
	private String uid;//用户id
	private String uname;
	private String getUname() {
		return uname;
	}
	public final String getUid() {
		return uid;
	}
	public final void setUid(String uid) {
		this.uid = uid;
	}
	public final void setUname(String uname) {
		this.uname = uname;
	}
	@Override
	public String toString() {
		StringBuffer stb = new StringBuffer() ;
		// Null fields print as null; for example, uid 7 with no name gives UserBasic -->
		// uid:7||name:null.
		stb.append("UserBasic --> uid:").append(uid).append("||name:").append(uname) ;
		return stb.toString();
	}
	
}
