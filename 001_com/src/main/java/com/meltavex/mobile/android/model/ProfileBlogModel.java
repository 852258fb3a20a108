/*
 * Describes the SQLite table "profile_blog". The one object comes from getInstance, which
 * constructs it on the first call with that fixed name. The private constructor keeps the name in
 * the inherited tableName field, and getCreateSql builds the table from it. Its column list is
 * identical to those of the album and collection profile models here, so the three tables keep one
 * layout only if they are edited together.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class ProfileBlogModel extends BaseProfileModel {

	/**
	 * Stays null until getInstance first runs.
	 */
	private static ProfileBlogModel instance = null;

	/**
	 * Creates the object if instance is still null; otherwise returns the one already made.
	 */
	public static ProfileBlogModel getInstance() {
		if (instance == null) {
			instance = new ProfileBlogModel("profile_blog");
		}
		return instance;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// Many numeric columns are declared LONG. Under SQLite's affinity rules LONG matches none
		// of the INT, TEXT, BLOB or REAL patterns, so those columns get NUMERIC affinity, while
		// source_id and type, declared INTEGER, get INTEGER affinity. id is the only UNIQUE
		// column, with ON CONFLICT REPLACE, so re-inserting a blog entry with an id that is
		// already stored replaces its row.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(
				" (").append(BaseColumns._ID).append(" INTEGER PRIMARY KEY")
				.append(",").append("id").append(
						" INTEGER UNIQUE ON CONFLICT REPLACE").append(",").append(
						"source_id").append(" INTEGER").append(",").append(
						"sourceid_by_share").append(" LONG").append(",")
						.append("actor_id").append(" LONG").append(",")
				.append("size").append(" LONG").append(",")
				.append("actor_name").append(" TEXT").append(",").append(
						"prefix").append(" TEXT").append(",").append(
						"title").append(" TEXT").append(",")
				.append("time").append(" LONG").append(",").append(
						"type").append(" INTEGER").append(",")
				.append("encryption").append(" LONG").append(",") //解密权限
				.append("comment_count").append(" LONG").append(",")
				.append("digest_of_attachement").append(" TEXT").append(
						",").append("url_of_attachement").append(
						" TEXT").append(",").append("head_url").append(
						" TEXT").append(",").append("type_of_attachement")
						.append(" TEXT").append(",").append(
						"mediaid_of_attachement").append(" LONG")
						.append(",").append("category").append(" TEXT")
						.append(",").append("description").append(
						" TEXT").append(",").append("whisper").append(
						" LONG").append(",").append("from_id").append(
						" LONG").append(",").append("from_name").append(
						" TEXT").append(",").append("url_by_share").append(
						" TEXT").append(",").append("video_url").append(
						" TEXT").append(",").append("vide_support")
						.append(" LONG").append(",").append(
						"forward_status").append(" TEXT").append(",")
				.append(
						"name_by_poi").append(" TEXT").append(",").append(
						"longitude").append(" LONG").append(",").append(
						"latitude").append(" LONG").append(",").append(
						"id_by_poi").append(" LONG").append(",").append(
						"pid_by_poi").append(" TEXT").append(",")
				.append("gender").append(" LONG") // 性别
				.append(",").append("friend")
				.append(" LONG") // 是否好友
				.append(",").append("CountofMutualFriends").append(
						" LONG").append(",").append("visible").append(
						" LONG") // 可见性
				.append(",").append("has_password").append(" LONG") // 有无密码,password为0,没有密码,为1则有.
				.append(",").append("forward_comment").append(" TEXT")
				.append(",").append("mainurl_of_attachement").append(" TEXT")
				.append(",").append("count").append(" LONG")

				.append(");");
		// Because of IF NOT EXISTS, a profile_blog table that already exists keeps its old columns
		// when this runs.
		return builder.toString();
	}

	private ProfileBlogModel(String tableName) {
		this.tableName = tableName;
	}

}
