/*
 * Session manager that keeps a ticket string and its creation time in memory and mirrors both into
 * a private shared preferences file. The constructor loads the stored values, so a saved ticket is
 * available at once. setTicket and updateTicket both go through saveTicket, which ignores null or
 * empty tickets and writes through to preferences. Validity depends only on the creation time: a
 * ticket counts for thirty days. The Ticket-object and user methods of the interface store nothing
 * and return null.
 */
package com.meltavex.platform.sso.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavex.platform.sso.IAppSessionManager;
import com.meltavex.platform.sso.bean.Ticket;
import com.meltavex.platform.sso.bean.UserBasic;

public class DbTicketManager implements IAppSessionManager{
	
	/**
	 * Created lazily on the first getInstance, and later calls ignore the context they pass.
	 */
	private static DbTicketManager instance;
	private String ticket;
	/**
	 * Creation time in milliseconds, or -1 when preferences hold no time.
	 */
	private Long createTime;
	private Context context;

	private DbTicketManager(Context context) {
		this.context = context;
		loadTicket();
	}

	/**
	 * 获取保存ticket的实例
	 */
	private static DbTicketManager getInstance(Context context) {
		if (instance == null) {
			instance = new DbTicketManager(context);
		}

		return instance;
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
		// A null or empty ticket leaves both the current ticket and its time unchanged.
		if (ticket == null || ticket.length() <= 0) {
			return;
		}

		this.ticket = ticket;
		this.createTime = createTime;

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
		String ticket = sharedPreferences.getString("renren_sso_config_tiket",
				"");
		this.ticket = ticket;
		// With nothing stored, ticket becomes the empty string and the time becomes -1, so
		// isTicketValid then reports false.
		this.createTime = sharedPreferences.getLong("renren_sso_config_create_time", -1);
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
		if (this.ticket != null) {
			editor.putString("renren_sso_config_tiket", this.ticket);
			editor.putLong("renren_sso_config_create_time", this.createTime);
		} else {
			clearTicket();
		}
		editor.commit();
	}



	@Override
	public final void setTicket(String ticket, long createTime) {
		saveTicket(ticket, true, createTime);
	}

	@Override
	public final void updateTicket(String ticket, long createTime) {
		saveTicket(ticket, true, createTime);
	}

	@Override
	public final String getTicketString() {
		// Only null triggers a reload, so an empty string from a missing preference is returned as
		// is.
		if (ticket == null) {
			loadTicket();
		}

		return ticket;
	}

	@Override
	public final void clearTicket() {
		// Removes both preference keys only, while the ticket and time held in memory keep their
		// values.
		checkContext();

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"renren_sso_config", Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove("renren_sso_config_tiket");
		editor.remove("renren_sso_config_create_time");
		editor.commit();
	}

	@Override
	public final long getCreateTime() {
		return this.createTime;
	}

	/**
	 * Example: a ticket created 29 days ago gives 2,505,600,000 ms, which is under the
	 * 2,592,000,000 ms limit, so it is valid; at exactly 30 days it is not.
	 */
	@Override
	public final boolean isTicketValid() {
		// ticket 30 天内有效
		return (System.currentTimeMillis() - this.createTime) < 1000L * 60 * 60 * 24 * 30;
	}

	@Override
	public final void setTicket(Ticket ticket) {
		
	}

	@Override
	public final void updateTicket(Ticket ticket) {
		
	}

	@Override
	public final Ticket getTicket() {
		return null;
	}

	@Override
	public final void setUser(UserBasic userBasic) {
		
	}

	@Override
	public final UserBasic getUser() {
		return null;
	}

}
