/*
 * Session manager that keeps one Ticket and one UserBasic in memory and persists each as a
 * Serializer string in a private shared preferences file. The constructor loads the stored ticket,
 * while the user is read lazily on the first getUser. Each ticket setter and updater goes through
 * saveTicket, which ignores null or empty ticket strings, wraps the string and time in a new
 * Ticket and writes it through. The user is written only while a ticket is held, and clearTicket
 * removes both from memory and from preferences together.
 */
package com.meltavex.platform.sso.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.platform.sso.IAppSessionManager;
import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;
import com.meltavex.platform.sso.util.Serializer;

import java.io.IOException;

/**
 * 基于SharePreference存储实现的工具类
 */
public class PrefTicketManager implements IAppSessionManager{
	/**
	 * Cached ticket, null until loaded and again after clearTicket.
	 */
	private Ticket ticket;
	private Context context;
	/**
	 * Created lazily, and only the first caller's context is kept.
	 */
	private static PrefTicketManager instance;
	/**
	 * Cached user, filled by setUser or read on demand from preferences.
	 */
	private UserBasic user;
	private PrefTicketManager(Context context) {
		this.context = context;
		loadTicket();
	}

	/**
	 * 获取实例
	 * @param context
	 * @return PrefTicketManager
	 */
	public static PrefTicketManager getInstance(Context context) {
		if (instance == null) {
			instance = new PrefTicketManager(context);
		}

		return instance;
	}
	/**
	 * Any exception from Serializer.deserialize is printed and turns into a null result.
	 */
	private Object readPref(String key){
		checkContext();
		SharedPreferences share = context.getSharedPreferences(
				"renren_sso_config", Context.MODE_PRIVATE);
		String ticketStr = share.getString(key,
				"");
		Object object = null ;
		try {
			object = Serializer.deserialize(ticketStr);//反序列化
		} catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
    /**
     * Writes the serialized value under key only while a ticket is held; with no ticket it calls
     * clearTicket instead.
     */
    private void writePref(String key, Object value){
    	checkContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"renren_sso_config", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (ticket != null) {
			String sValue = null ;
			try {
				sValue = Serializer.serialize(value);//序列化
			} catch (IOException e) {
				e.printStackTrace();
			}
			editor.putString(key, sValue);
		} else {
			clearTicket();
		}
		editor.commit();
	}
	/**
	 * 保存ticket
	 * 
	 * @param ticket
	 * @param persist
	 *            是否持久化
	 * @param createTime
	 *            ticket产生时间
	 */
	private void saveTicket(String ticket, boolean persist, long createTime) {
		// A null or empty string leaves the stored ticket unchanged.
		if (ticket == null || ticket.length() <= 0) {
			return;
		}
		// A new Ticket is built, so the cache never holds the caller's own object.
		Ticket ticketObj = new Ticket() ; 
		ticketObj.setTicket(ticket);
		ticketObj.setCreateTime(createTime);
		this.ticket = ticketObj;
		if (persist) {
			persistTicket();
		}
	}

	/**
	 * 从持久层获取ticket
	 */
	private void loadTicket() {
		checkContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"renren_sso_config", Context.MODE_PRIVATE);
		String ticketStr = sharedPreferences.getString("renren_sso_config_tiket",
				"");

		try {
			// If deserialization throws, the cached ticket keeps its previous value, which is null
			// at construction.
			this.ticket = (Ticket) Serializer.deserialize(ticketStr);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
	}

	/**
	 * 检查context是否为空
	 */
	private void checkContext() {
		if (context == null) {
			throw new RuntimeException("Context不能为null");
		}
	}

	/**
	 * 保存ticket到持久层
	 */
	private void persistTicket() {
		checkContext();
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"renren_sso_config", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (ticket != null) {
			String sValue = null ;
			try {
				sValue = Serializer.serialize(this.ticket);//序列化
			} catch (IOException e) {
				e.printStackTrace();
			}
			editor.putString("renren_sso_config_tiket", sValue);
		} else {
			clearTicket();
		}
		editor.commit();
	}


	/** 
	 * 设置ticket
	 * @see com.meltavex.platform.sso.IAppSessionManager#setTicket(com.meltavex.platform.sso.bean.Ticket)
	 */ 
	@Override
	public final void setTicket(Ticket ticket) {
		// A null Ticket is ignored.
		if(ticket != null) saveTicket(ticket.getTicket(), true, ticket.getCreateTime());
		
	}

	/** 
	 * 存储用户信息
	 * @see com.meltavex.platform.sso.IAppSessionManager#setUser(com.meltavex.platform.sso.bean.UserBasic)
	 */ 
	@Override
	public final void setUser(UserBasic userBasic) {
		user = userBasic;
		// The class name serves as the preferences key, matching getUser and clearTicket.
		String key = UserBasic.class.getName();
		checkContext();;
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"renren_sso_config", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		// With no ticket held the user is not written, and clearTicket also drops the user
		// assigned above, both in memory and in preferences.
		if (ticket != null) {
			String sValue = null ;
			try {
				sValue = Serializer.serialize(user);//对用户信息进行序列化
			} catch (IOException e) {
				e.printStackTrace();
			}
			editor.putString(key,
					sValue);
		} else {
			clearTicket();
		}
		editor.commit();
	}
	/** 
	 * 获取用户信息
	 * @see com.meltavex.platform.sso.IAppSessionManager#getUser()
	 */ 
	@Override
	public final UserBasic getUser() {
		if(user == null){
			 // A failed or missing read leaves user null, so the next call tries again.
			 user = (UserBasic) readPref(UserBasic.class.getName());
		}
		return user;
	}

	@Override
	public final void setTicket(String token, long timestamp) {
		saveTicket(token, true, timestamp);
	}



	@Override
	public final void updateTicket(Ticket ticket) {
		// Requires a non-null ticket, because getTicket is called on it directly.
		saveTicket(ticket.getTicket(), true, ticket.getCreateTime());
	}

	@Override
	public final void updateTicket(String ticket, long expiresIn) {
		// The second argument is stored as the creation time, the same way setTicket stores it.
		saveTicket(ticket, true, expiresIn);
	}

	@Override
	public final Ticket getTicket() {
		if (ticket == null) {
			loadTicket();
		}
		return ticket;
	}

	@Override
	public final String getTicketString() {
		if (ticket == null) {
			loadTicket();
		}

		// Returns null when no ticket could be loaded.
		return ticket == null ?null:ticket.getTicket();
	}

	@Override
	public final void clearTicket() {
		checkContext();
		// Both caches and both preference entries are removed, so the next getTicket finds nothing
		// to load.
		this.ticket = null;
		this.user = null;

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"renren_sso_config", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove("renren_sso_config_tiket");
		editor.remove(UserBasic.class.getName());
		editor.commit();
	}

	@Override
	public final long getCreateTime() {
		// Requires a held ticket; with none, this throws NullPointerException.
		return this.ticket.getCreateTime();
	}

	@Override
	public final boolean isTicketValid() {
		// ticket 30 天内有效
		long currentTime=System.currentTimeMillis();
		// A null ticket counts as invalid; otherwise, for example, a ticket created 31 days ago
		// gives 2,678,400,000 ms, which is over the 2,592,000,000 ms limit, so the result is
		// false.
		return (ticket!=null) && (currentTime - this.ticket.getCreateTime()) < 1000L * 60 * 60 * 24 * 30;
	}

	
}
