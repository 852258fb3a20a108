/*
 * Column-name constants for the account table; AccountModel builds its schema from them, and
 * callers use them as ContentValues and selection keys. Implementing BaseColumns adds the _ID row
 * key.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public final class AccountModel$Account implements BaseColumns {
		public static final String ACCOUNT = "account";
		public static final String UID = "uid";
		public static final String PWD = "pwd";
		public static final String PROXY = "proxy";
		public static final String SESSION_KEY = "sessionkey";
		public static final String SECRET_KEY = "srt_key";
		public static final String TICKET = "ticket";
		public static final String NAME = "name";
		public static final String HEAD_PHOTO = "headphoto";
		public static final String HEAD_URL= "head_url";
		public static final String LAST_LOGIN = "last_login";
		public static final String LAST_LOGIN_TIME = "last_login_time";
		public static final String FRIEND_COUNT = "friend_count";
		public static final String PERFECT_CODE = "perfect_code";
		public static final String USER_STATE = "user_state";
		/**
		 * AccountModel.insert writes 1 here for each new row, and before that it resets every row
		 * already holding 1 to 0 when the values carry no uid.
		 */
		public static final String DEFAULT = "isdefault";
}
