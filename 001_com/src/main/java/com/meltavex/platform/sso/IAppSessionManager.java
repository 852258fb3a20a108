/*
 * Keeps the current login ticket with its creation time, plus the logged-in user's basic details,
 * and reports whether that ticket is still valid.
 */
package com.meltavex.platform.sso;

import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;

/**
 * ticket 与登录用户的存储
 */
public interface IAppSessionManager {
	void setTicket(Ticket ticket);

	void setTicket(String ticket, long createTime);

	void updateTicket(Ticket ticket);

	void updateTicket(String ticket, long createTime);

	Ticket getTicket();

	String getTicketString();

	void clearTicket();

	long getCreateTime();

	boolean isTicketValid();

	void setUser(UserBasic userBasic);

	UserBasic getUser();
}
