/*
 * Column names for the chathistory table created by ChatHistoryModel.getCreateSql, with _ID from
 * BaseColumns.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public final class ChatHistoryModel$ChatHistory implements BaseColumns {
		public static final String UID = "uid";
		/**
		 * The constant name differs from the column it names. The same holds for TO_CHAT_NAME
		 * (chatname) and URL (voiceurl).
		 */
		public static final String TO_CHAT_UID = "tochatid";
		public static final String CHAT_MESSAGE = "chatmessage";
		public static final String COME_FROM = "comefrom";
		public static final String TO_CHAT_NAME = "chatname";
		public static final String CHAT_TIME = "chattime";
		public static final String MESSAGE_TYPE = "messagetype";
		public static final String SEND_SUCCESS = "sendsuccess";
		public static final String URL = "voiceurl";
		public static final String VOICE_TIME = "voicetime";
		public static final String SERVER_TIME = "servertime";
		
		
		/**
		 * Same string as BaseModel.DEFAULT_SORT_ORDER. ChatHistoryModel.query uses the inherited
		 * BaseModel field, not this one.
		 */
		public static final String DEFAULT_SORT_ORDER ="_id ASC";
		
	}
