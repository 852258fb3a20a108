/*
 * Keeps an unread chat count for each sender, in insertion order, plus the details of the latest
 * message. The count methods are synchronized, but the last-message getters are not.
 */
package com.meltavex.mobile.android.model;

import android.content.Context;

import com.meltavex.mobile.android.utils.Variables;

import java.util.LinkedHashMap;

/** Unread chat messages waiting in the notification: count per sender and the last message. */
public class ChatNotificationModel {
	private final LinkedHashMap<Long, Integer> unread = new LinkedHashMap<Long, Integer>();
	private long lastUid;
	private String lastName;
	private String lastContent;
	private long lastTime;

	public synchronized void addMessage(long uid, String name, String content, long time) {
		// Removing the entry before putting it back moves the sender to the end, so the map's
		// order follows each sender's latest message. For example, a sender at 2 moves to the end
		// with 3.
		Integer n = unread.remove(uid);
		unread.put(uid, n == null ? 1 : n + 1);
		lastUid = uid;
		lastName = name;
		lastContent = content;
		lastTime = time;
	}

	public synchronized void removeUser(long uid) {
		unread.remove(uid);
	}

	/**
	 * removeUser and clearAll leave the last-message fields unchanged.
	 */
	public synchronized void clearAll() {
		unread.clear();
	}

	public synchronized boolean hasUnread() {
		return !unread.isEmpty();
	}

	public synchronized boolean isMultiUser() {
		return unread.size() > 1;
	}

	/**
	 * Sums the counts over all senders: counts of 2 and 3 give 5, and an empty map gives 0.
	 */
	public synchronized int getUnreadCount() {
		int count = 0;
		for (Integer n : unread.values()) {
			count += n;
		}
		return count;
	}

	/**
	 * Reads the bt_notify flag from the setting preferences; it is true when unset.
	 */
	public boolean isNotificationEnabled() {
		return Variables.applicationContext.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.getBoolean("bt_notify", true);
	}

	public long getLastUid() {
		return lastUid;
	}

	public String getLastName() {
		return lastName;
	}

	public String getLastContent() {
		return lastContent;
	}

	public long getLastTime() {
		return lastTime;
	}
}
