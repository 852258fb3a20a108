/*
 * Offline ISingleSignOn that stores a random UUID ticket on login through the PrefTicketManager
 * singleton, without checking credentials or contacting a server. Validity means only that
 * RequestUtil.isNotEmpty accepts the stored ticket string. Renewal always returns false, and no
 * current user is returned.
 */
package com.meltavex.platform.sso.impl;

import android.content.Context;

import com.meltavex.platform.sso.IAppSessionManager;
import com.meltavex.platform.sso.ISingleSignOn;
import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;
import com.meltavex.platform.sso.listener.LoginListener;
import com.meltavex.platform.sso.listener.RefreshTicketListener;
import com.meltavex.platform.sso.util.RequestUtil;

import java.util.UUID;

public class SingleSignOnImpl implements ISingleSignOn {
	private static SingleSignOnImpl instance;
	/**
	 * Static and set when the singleton is built from the first caller's context.
	 */
	private static IAppSessionManager sessionManager;

	private SingleSignOnImpl(Context context) {
		sessionManager = PrefTicketManager.getInstance(context);
	}

	public static SingleSignOnImpl getInstance(Context context) {
		if (instance == null) {
			instance = new SingleSignOnImpl(context);
		}

		return instance;
	}
	
	
	
	
	@Override
	public final boolean logout() {
		sessionManager.clearTicket();
		return true;
	}






	@Override
	public final boolean renewTicket(RefreshTicketListener listener) {
		return false;
	}





	@Override
	public final boolean loginRequest(String username, String password, LoginListener listener) {
		boolean flag = false ;
		try{
			// Each login stores a new random UUID as the ticket, and the username, password and
			// listener are not used.
			String ticket = UUID.randomUUID().toString();

			sessionManager.setTicket(ticket, System.currentTimeMillis());
			flag = true ;
		} catch (Exception e){
			flag = false ;
		}
		return flag ;
	}

	@Override
	public final boolean isTicketValid() {
		// Unlike PrefTicketManager.isTicketValid, the ticket's age is not checked here.
		return RequestUtil.isNotEmpty(sessionManager.getTicketString());
	}

	@Override
	public final Ticket getTicket() {
		return sessionManager.getTicket();
	}

	@Override
	public final UserBasic getCurrentUser() {
		return null;
	}


}
