/*
 * Builds the schema for profile_pagehead, which holds basic user fields followed by page fields.
 * Its single instance comes from getInstance, which fixes the table name that getCreateSql splices
 * into a CREATE TABLE IF NOT EXISTS statement.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class ProfilePageHeadModel extends BaseProfileHeadModel {

	private static ProfilePageHeadModel instance = null;

	private ProfilePageHeadModel(String tableName) {
		this.tableName = tableName;
	}

	public static ProfilePageHeadModel getInstance() {
		if (instance == null) {
			instance = new ProfilePageHeadModel("profile_pagehead");
		}
		return instance;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder(200);
		// Only _id is a key; user_id has no UNIQUE constraint, so inserting the same user twice
		// adds a second row instead of replacing the first.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName)
				.append(" (").append(BaseColumns._ID)
				.append(" INTEGER PRIMARY KEY,").append("user_id")
				.append(" INTEGER ,").append("user_name").append(" TEXT ,")
				.append("head_url").append(" TEXT ,").append("content")
				.append(" TEXT ,")

				.append("pageIsFan").append(" INTEGER ,")
				.append("pageWatchersCount").append(" INTEGER ,")
				.append("pageBasicInfo").append(" TEXT ,")
				.append("pageDetailInfo").append(" TEXT ,")
				.append("pageHot").append(" TEXT ,").append("pageChecked")
				.append(" INTEGER);");
		return builder.toString();
	}

}
