/*
 * Declares the "news" SQLite table. The nested News class names its columns, getColumnClass
 * reports that class, and getCreateSql builds the CREATE TABLE statement from the same constants,
 * so renaming a constant renames the column in newly created tables. getInstance makes the one
 * model object, named "news", on first use.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class NewsModel extends BaseModel {
	/**
	 * Implements BaseColumns, which adds the _ID constant used for the primary key next to these
	 * names.
	 */
	public static final class News implements BaseColumns {
		public static final String TYPE = "type";// int

		public static final String USER_ID = "user_id";// 用户id

		public static final String USER_NAME = "user_name";// String 用户名

		public static final String ID = "id";// Long id字段

		public static final String HEAD_URL = "head_url";// String 头像url

		public static final String TIME = "time";// long 时间

		public static final String SOURCE_ID = "source_id";// long source_id

		public static final String OWNER_ID = "owner_id";

		public static final String OWNER_NAME = "owner_name";// String

		public static final String PREFIX = "prefix";// String

		public static final String TITLE = "title";// String

		public static final String BRIEF = "brief";// String 解释内容

		public static final String SUFIX = "sufix";

		public static final String USER_COUNT = "user_count";// Integer

		public static final String LATEST = "latest";// int 是否为最新
	}

	private static NewsModel instance = null;

	public static NewsModel getInstance() {
		if (instance == null) {
			instance = new NewsModel("news");
		}
		return instance;
	}

	@Override
	public Class getColumnClass() {
		return News.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// ID is UNIQUE ON CONFLICT REPLACE, so an insert with an id that is already present
		// replaces the stored row. The declared types set SQLite column affinity: LONG contains
		// none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB, so TIME and SOURCE_ID get
		// NUMERIC affinity, while USER_ID is declared TEXT and OWNER_ID INTEGER.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(
				" (").append(BaseColumns._ID).append(" INTEGER PRIMARY KEY")
				.append(",").append(News.ID).append(
						" LONG UNIQUE ON CONFLICT REPLACE").append(",").append(
						News.TYPE).append(" INTEGER").append(",").append(News.USER_ID).append(" TEXT").append(
						",").append(News.USER_NAME).append(" TEXT")
				.append(",").append(News.HEAD_URL).append(" TEXT")
				.append(",").append(News.TIME).append(" LONG").append(",")
				.append(News.SOURCE_ID).append(" LONG").append(",").append(
						News.OWNER_ID).append(" INTEGER").append(",")
				.append(News.OWNER_NAME).append(" TEXT")
				.append(",").append(News.PREFIX).append(" TEXT")
				.append(",").append(News.TITLE).append(" TEXT")
				.append(",").append(News.SUFIX).append(" TEXT")
				.append(",").append(News.BRIEF).append(" TEXT")
				.append(",").append(News.LATEST).append(" INTEGER")
				.append(",").append(News.USER_COUNT).append(" INTEGER").append(
						");");
		return builder.toString();
	}

	private NewsModel(String tableName) {
		this.tableName = tableName;
	}

}
