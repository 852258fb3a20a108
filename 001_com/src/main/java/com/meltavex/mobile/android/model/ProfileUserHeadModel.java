/*
 * Provides the schema for profile_userhead, a single-user header record. It covers identity, VIP
 * and star flags, hometown, a year/month/day triple, gender and friend counts. getInstance lazily
 * creates the lone instance, whose fixed table name getCreateSql writes into an idempotent CREATE
 * TABLE IF NOT EXISTS statement.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class ProfileUserHeadModel extends BaseProfileHeadModel {

	private static ProfileUserHeadModel instance = null;

	private ProfileUserHeadModel(String tableName) {
		this.tableName = tableName;
	}

	public static ProfileUserHeadModel getInstance() {
		if (instance == null) {
			instance = new ProfileUserHeadModel("profile_userhead");
		}
		return instance;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder(200);
		// Only _id is a key, so rows are never replaced by user_id. year is declared TEXT while
		// month and day are INTEGER, so the three parts are stored under different affinities.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName)
				.append(" (").append(BaseColumns._ID)
				.append(" INTEGER PRIMARY KEY,").append("is_friend")
				.append(" INTEGER ,").append("user_id").append(" INTEGER ,")
				.append("user_name").append(" TEXT ,").append("head_url")
				.append(" TEXT ,").append("content").append(" TEXT ,")
				.append("network").append(" TEXT ,")

				.append("vip_stat").append(" INTEGER ,")
				.append("vip_level").append(" INTEGER ,")
				.append("is_star").append(" INTEGER ,")

				.append("hometown_province").append(" TEXT ,")
				.append("hometown_city").append(" TEXT ,").append("year")
				.append(" TEXT ,").append("month").append(" INTEGER ,")
				.append("day").append(" INTEGER ,")

				.append("gender").append(" INTEGER ,")
				.append("friend_count").append(" INTEGER ,")
				.append("pageHot").append(" TEXT ,")
				.append("share_friend_count").append(" INTEGER);");
		return builder.toString();
	}

}
