/*
 * Declares the "pages" SQLite table, with one row per uid, and returns PageModel$PagesColumns from
 * getColumnClass; getInstance builds the single object with that table name on its first call.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class PageModel extends BaseModel {

	private static PageModel instance = null;

	public static PageModel getInstance() {
		if (instance == null) {
			instance = new PageModel("pages");
		}
		return instance;
	}

	@Override
	public Class getColumnClass() {
		return PageModel$PagesColumns.class;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// uid is UNIQUE ON CONFLICT REPLACE, so saving a page with a uid that is already stored
		// overwrites its row. The last two names match Android SearchManager's suggest_text_1 and
		// suggest_intent_query suggestion columns.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(
				" (").append(BaseColumns._ID).append(" INTEGER PRIMARY KEY")
				.append(",").append("uid").append(
						" INTEGER UNIQUE ON CONFLICT REPLACE")
				.append(",").append("pagename").append(" TEXT")
				.append(",").append("headurl").append(" TEXT")
				.append(",").append("nameindex").append(" TEXT")
				.append(",").append("namepinyin").append(" TEXT")
				.append(",").append("fanscount").append(" TEXT")
				.append(",").append("ischecked").append(" TEXT")
				.append(",").append("classification").append(" TEXT")
				.append(",").append("isfan").append(" TEXT")
				.append(",").append("suggest_text_1").append(" TEXT")
				.append(",").append("suggest_intent_query")
				.append(" TEXT").append(");");
		return builder.toString();
	}

	private PageModel(String tableName) {
		this.tableName = tableName;
	}

}
