/*
 * Serializable holder pairing a login ticket string with its creation time. Its accessors are
 * final, so subclasses cannot override them.
 */
package com.meltavex.platform.sso.bean;

import java.io.Serializable;

/**
 * 登录票据
 */
public class Ticket implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ticket;
	private long createTime;

	public final String getTicket() {
		return ticket;
	}

	public final void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public final long getCreateTime() {
		return createTime;
	}

	public final void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
}
