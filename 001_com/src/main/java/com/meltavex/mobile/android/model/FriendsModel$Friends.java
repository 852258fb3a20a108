/*
 * Holds the column-name constants of the friends table, which FriendsModel uses both to build its
 * schema and, through getColumnClass, to fill its query projection map.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

/**
 * Implementing BaseColumns brings in the inherited _ID ("_id") and _COUNT constants alongside
 * these names.
 */
public final class FriendsModel$Friends implements BaseColumns {
		public static final String UID = "uid";
		public static final String USER_NAME = "username";
		public static final String URL = "headurl";
		public static final String DOING = "doing";
		public static final String INDEX = "nameindex";
		public static final String NAMEPINYIN = "namepinyin";
		public static final String GROUP = "friendgroup";
		public static final String NETWORK = "network";
		public static final String GENDER = "gender";
		public static final String IS_FRIEND = "isfriend";
		public static final String LATEST_AT_TIME = "latestAtTime";
		public static final String PHONE_NUMBER = "pboneNumber";
		public static final String ONLINE_INT = "onlineInt";

		// search suggestion columns
		public static final String SUGGEST_COLUMN_TEXT_1 = "suggest_text_1";
		/**
		 * Together with SUGGEST_COLUMN_TEXT_1, these strings match the column names Android's
		 * search framework reads from a suggestion cursor.
		 */
		public static final String SUGGEST_COLUMN_QUERY = "suggest_intent_query";
	}
