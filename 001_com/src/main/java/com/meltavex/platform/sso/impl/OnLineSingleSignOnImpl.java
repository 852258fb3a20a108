/*
 * Single sign-on client that logs in and renews tickets by sending parameters through
 * RequestUtil.requestAsync and keeping the results in the PrefTicketManager singleton.
 * loginRequest and renewTicket build a Bundle of parameters, hand it off, and report the outcome
 * later through the listener rather than through their return value. parseTicket and parseUser
 * read responses via RequestUtil.parseUrl. On success the new ticket is stored through the session
 * manager, and on login the user is stored too. Validity, the ticket and the current user are all
 * read back from that same session manager.
 */
package com.meltavex.platform.sso.impl;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;

import com.meltavex.platform.sso.IAppSessionManager;
import com.meltavex.platform.sso.ISingleSignOn;
import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;
import com.meltavex.platform.sso.exception.RenrenSSOError;
import com.meltavex.platform.sso.listener.LoginListener;
import com.meltavex.platform.sso.listener.RefreshTicketListener;
import com.meltavex.platform.sso.listener.RequestListener;
import com.meltavex.platform.sso.util.RequestUtil;

/**
 * socket(http)通信一点登录接口实现，连接主要通过线上
 */
public class OnLineSingleSignOnImpl implements ISingleSignOn {
	/**
	 * Device ANDROID_ID, read once in the constructor and sent with both login and refresh
	 * requests.
	 */
	private String androidId;
	private static OnLineSingleSignOnImpl instance;
	/**
	 * Package-visible and static; it is set when the singleton is built.
	 */
	static IAppSessionManager sessionManager;
	private OnLineSingleSignOnImpl(Context context){
		sessionManager = PrefTicketManager.getInstance(context);
		androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);  //获取应用的android id
	}
	/**
	 * Returns null when parseUrl yields no Bundle; otherwise it returns a Ticket stamped with the
	 * current local time, whose string is null if the response lacks that key.
	 */
	private static Ticket parseTicket(String response){
		Ticket ticket = null ;
		Bundle bundle = RequestUtil.parseUrl(response) ;
		if(bundle != null){
			ticket = new Ticket() ;
			ticket.setTicket(bundle.getString("ticket") );
			ticket.setCreateTime(System.currentTimeMillis());
		}
		return ticket ;
	}
	
	/**
	 * Creates one instance lazily, and the first caller's context decides the preferences and
	 * device id used.
	 */
	public static OnLineSingleSignOnImpl getInstance(Context context) {
		if (instance == null) {
			instance = new OnLineSingleSignOnImpl(context);
		}
		return instance;
	}

	/**
	 * 解析返回串封装成UserBasic bean
	 * @param response
	 * @return UserBasic 
	 */
	static UserBasic parseUser(String response){
		// A null Bundle throws on first use and ends in the catch, giving null, while missing keys
		// give a user with a null uid or name.
		Bundle bundle = RequestUtil.parseUrl(response) ;
		UserBasic user = null ;
		try{
			String uid = bundle.getString("uid");
			String uname = bundle.getString("uname");
			user =new UserBasic() ;
			user.setUid(uid);
			user.setUname(uname);
		} catch(Exception e){
			user = null ;
		}
		return user ;
	}

	private void setAndroidId(String androidId) {
		this.androidId = androidId;
	}

	private String getAndroidId() {
		return androidId;
	}


	/** 
	 * 用户注销
	 * @see com.meltavex.platform.sso.ISingleSignOn#logout()
	 */ 
	@Override
	public final boolean logout() {
		// Clears the ticket and the user from memory and preferences, and always reports success.
		sessionManager.clearTicket();
		return true;
	}

	/** 
	 * 更新ticket
	 * @see com.meltavex.platform.sso.ISingleSignOn#renewTicket(com.meltavex.platform.sso.listener.RefreshTicketListener)
	 */ 
	@Override
	public final boolean renewTicket(final RefreshTicketListener listener){
		boolean flag = false ;
		// Without a valid stored ticket no request is made, the listener is not called, and false
		// is returned.
		if(isTicketValid()){
			try{
				Bundle params = new Bundle() ;
				params.putString("ticket", getTicket().getTicket());
				// Needs a stored ticket and user: if getTicket or getUser returns null, this
				// throws and control goes to the catch below.
				params.putString("uid", sessionManager.getUser().getUid());
				params.putString("android_id", androidId);
				// onStart fires only after every parameter is built, so a failure above skips it.
				if(listener != null){
					listener.onStart();
				}
				RequestUtil request = new RequestUtil() ;
				request.requestAsync(params, new RequestListener(){

					@Override
					public void onComplete(String response) {
						UserBasic userBasic = parseUser(response);
						Ticket newTicket = parseTicket(response);
						// Success needs both a user and a ticket string, but only the ticket is
						// stored and the saved user stays as it was.
						if (userBasic != null && newTicket != null && newTicket.getTicket() != null) {
							sessionManager.setTicket(newTicket);
							Bundle bundle = new Bundle();
							bundle.putSerializable(
									userBasic.getClass().getName(),
									userBasic);

							if (listener != null) {
								listener.onComplete();
							}
						} else {
							if (listener != null) {
								new RenrenSSOError("error", "解析不到用户！请重新登录",
										null);
								listener.onError();
							}
						}
						
					}

					@Override
					public void onError(RenrenSSOError e) {
						// Error and fault callbacks from the request are passed on as onError and
						// onFault respectively.
						if (listener != null) {
							listener.onError();
						}
						
					}

					@Override
					public void onFault(Throwable e) {
						if (listener != null) {
							listener.onFault();
						}
					}
					
				}, "http://login.api.sso.example/ssoLogin/refresh");
				// True means the request was handed off, not that renewal succeeded.
				flag = true ;
			} catch (Exception e) {
				// Exceptions while building or sending the request become onError, and the flag
				// stays false.
				if (listener != null) {
					new RenrenSSOError("网络连接出错！");
					listener.onError();
				}
			}
		}
		return flag ;
	}

	/** 
	 * 用户登录
	 * @see com.meltavex.platform.sso.ISingleSignOn#loginRequest(java.lang.String, java.lang.String, com.meltavex.platform.sso.listener.LoginListener)
	 */ 
	@Override
	public final boolean loginRequest(final String username, final String password,
			final LoginListener listener) {
		boolean flag = false ;
		try {
			Bundle params = new Bundle() ;
			params.putString("user", username);
			// The password is passed through RequestUtil.md5Hash rather than sent as given.
			params.putString("password", RequestUtil.md5Hash(password));
			params.putString("android_id", androidId); //android id 唯一标示
			if (listener != null) {
				
				listener.onStart();//登录响应开始
			}
			RequestUtil request = new RequestUtil() ;
			request.requestAsync(params, new RequestListener(){

				@Override
				public void onComplete(String response) {
					Ticket ticket = parseTicket(response);
					UserBasic user = parseUser(response);
					// Success depends on the ticket string alone; the ticket is saved before the
					// user because PrefTicketManager.setUser writes the user only while a ticket
					// is held.
					if (ticket != null && ticket.getTicket() != null) {
						sessionManager.setTicket(ticket);
						sessionManager.setUser(user);
						Bundle bundle = new Bundle();
						bundle.putSerializable(user.getClass().getName(),
								user);
						bundle.putSerializable(ticket.getClass().getName(),
								ticket);
						if (listener != null) {
							listener.onComplete();
						}
					} else {
						if (listener != null) {
							new RenrenSSOError("error", "解析不到用户！请重新登录",
									null);
							listener.onError();
						}
					}

				}

				@Override
				public void onError(RenrenSSOError e) {
					if (listener != null) {
						listener.onError();
					}
				}

				@Override
				public void onFault(Throwable e) {
					if (listener != null) {
						listener.onFault();
					}
				}
				
			}, "http://login.api.sso.example/ssoLogin/login");
			// True once requestAsync has been called, while the login result arrives later through
			// the listener.
			flag = true ;
		} catch (Exception e) {
			// Unlike renewTicket, failures in setting up the request are not reported to the
			// listener.
			flag = false ;
		}
		return flag ;
	}
	/** 
	 * 判断ticket是否有效
	 * @see com.meltavex.platform.sso.ISingleSignOn#isTicketValid()
	 */ 
	@Override
	public final boolean isTicketValid() {
		// Delegates to PrefTicketManager, which treats a ticket as valid for thirty days from its
		// creation.
		return sessionManager.isTicketValid();
	}
	/** 
	 * 获取ticket
	 * @see com.meltavex.platform.sso.ISingleSignOn#getTicket()
	 */ 
	@Override
	public final Ticket getTicket() {
		return sessionManager.getTicket();
	}

	/** 
	 * 获取当前用户
	 * @see com.meltavex.platform.sso.ISingleSignOn#getCurrentUser()
	 */ 
	@Override
	public final UserBasic getCurrentUser() {
		// The first call may read the user back from preferences.
		return sessionManager.getUser();
	}

}
