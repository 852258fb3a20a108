/*
 * Describes the SQLite table "profile_collection". getInstance creates the single object on its
 * first call, using the private constructor to put the fixed name into the inherited tableName
 * field. getCreateSql reads that field and appends the column list, which is identical to that of
 * ProfileAlbumModel and ProfileBlogModel, so a column change meant for all profile tables must be
 * repeated in each.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class ProfileCollectionModel extends BaseProfileModel {

	/**
	 * Null until the first getInstance call; after that it is the shared object.
	 */
	private static ProfileCollectionModel instance = null;

	/**
	 * Each call after the first returns the object created by the first call.
	 */
	public static ProfileCollectionModel getInstance() {
		if (instance == null) {
			instance = new ProfileCollectionModel("profile_collection");
		}
		return instance;
	}

	/**
	 * Running the statement on a database that already holds profile_collection does nothing
	 * because of IF NOT EXISTS, so added columns appear only in newly created tables.
	 */
	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// Column names are written as literals rather than constants. The leading "," on each
		// later fragment separates it from the one before, and the closing ");" has to stay last
		// when a column is appended. _id is the INTEGER PRIMARY KEY, and id is UNIQUE ON CONFLICT
		// REPLACE, so an insert with an id that is already stored replaces that row.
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
		return builder.toString();
	}

	private ProfileCollectionModel(String tableName) {
		this.tableName = tableName;
	}

}
