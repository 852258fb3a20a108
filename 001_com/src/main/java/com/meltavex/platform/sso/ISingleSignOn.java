/*
 * Single sign-on operations: log in with a username and password, renew, check or read the ticket,
 * fetch the current user, and log out.
 */
package com.meltavex.platform.sso;

import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;
import com.meltavex.platform.sso.listener.LoginListener;
import com.meltavex.platform.sso.listener.RefreshTicketListener;

/**
 * 一点登录接口
 */
public interface ISingleSignOn {
	boolean logout();

	boolean renewTicket(RefreshTicketListener listener);

	boolean loginRequest(String username, String password, LoginListener listener);

	boolean isTicketValid();

	Ticket getTicket();

	UserBasic getCurrentUser();
}
