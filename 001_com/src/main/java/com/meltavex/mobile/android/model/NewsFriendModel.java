/*
 * Declares the "news_friend" SQLite table and, in NewsFriendColumns, the names of its columns.
 * getInstance creates the one model object with that table name, and getCreateSql builds the table
 * from those constants.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class NewsFriendModel extends BaseModel {
	/**
	 * Column names as constants; implementing BaseColumns also brings in _ID, which getCreateSql
	 * uses for the primary key.
	 */
	public class NewsFriendColumns implements BaseColumns {

		public static final String CONTENT = "content";

		public static final String USER_ID = "user_id";// Long 用户id

		public static final String USER_NAME = "user_name";// String 用户名

		public static final String HEAD_URL = "head_url";// String 头像url

		public static final String SHARECOUNT = "shareCount";// 转发数

		public static final String MODE = "mode";
	}

	private static NewsFriendModel instance = null;

	public static NewsFriendModel getInstance() {
		if (instance == null) {
			instance = new NewsFriendModel("news_friend");
		}
		return instance;
	}

	@Override
	public Class getColumnClass() {
		return NewsFriendColumns.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// user_id is UNIQUE ON CONFLICT REPLACE, so saving a friend whose user_id is already
		// stored replaces that row. SQLite matches column names without regard to case, so
		// shareCount may also be queried as sharecount.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(
				" (").append(BaseColumns._ID).append(" INTEGER PRIMARY KEY")
				.append(",").append(NewsFriendColumns.USER_ID).append(
						" LONG UNIQUE ON CONFLICT REPLACE").append(",").append(
						NewsFriendColumns.USER_NAME).append(" TEXT").append(",")
				.append(NewsFriendColumns.HEAD_URL).append(" TEXT").append(",")
				.append(NewsFriendColumns.SHARECOUNT).append(" INTEGER").append(",")
				.append(NewsFriendColumns.CONTENT).append(" TEXT").append(",")
				.append(NewsFriendColumns.MODE).append(" INTEGER").append(");");
		return builder.toString();
	}

	private NewsFriendModel(String tableName) {
		this.tableName = tableName;
	}

}
