/*
 * Keeps update-time records in the pullUpdateTime table, reached through one lazily created
 * instance and a content URI built from the table name.
 */
package com.meltavex.mobile.android.model;

import android.net.Uri;
import android.provider.BaseColumns;

public class PullUpdateTimeModel extends BaseModel {

	public static class PullUpdateTime {
		public String pageName;
		public String type;
		public String updateTime;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Class getColumnClass() {
		return PullUpdateTime.class;
	}

	private static PullUpdateTimeModel instance = null;

	private PullUpdateTimeModel(String name) {
		tableName = name;
	}

	public static PullUpdateTimeModel getInstance() {
		if (instance == null) {
			instance = new PullUpdateTimeModel("pullUpdateTime");
		}
		return instance;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder(200);
		// pageName is UNIQUE ON CONFLICT REPLACE, so writing a new time for a page replaces its
		// earlier row; updateTime is TEXT, so times are kept as strings.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName)
				.append(" (").append(BaseColumns._ID)
				.append(" INTEGER PRIMARY KEY,").append("pageName")
				.append(" TEXT UNIQUE ON CONFLICT REPLACE,")
				.append("type").append(" TEXT,")
				.append("updateTime").append(" TEXT ").append(");");
		return builder.toString();
	}

	@Override
	public Uri getUri() {
		// Uses tableName as the only path segment after the authority, so renaming the table also
		// changes this URI.
		return Uri.parse("content://com.meltavex.mobile.base/" + tableName);
	}
}
