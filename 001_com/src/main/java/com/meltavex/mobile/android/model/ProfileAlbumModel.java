/*
 * Declares the "profile_album" SQLite table. getInstance builds the single object on its first
 * call and passes the fixed name to the private constructor, which stores it in the inherited
 * tableName field that getCreateSql reads. The column list is the same as in ProfileBlogModel and
 * ProfileCollectionModel, so a change meant for all three profile tables has to be made in each.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class ProfileAlbumModel extends BaseProfileModel {

	/**
	 * Null until the first getInstance call; after that it holds the object that every call
	 * returns.
	 */
	private static ProfileAlbumModel instance = null;

	public static ProfileAlbumModel getInstance() {
		if (instance == null) {
			instance = new ProfileAlbumModel("profile_album");
		}
		return instance;
	}

	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// Only _id and id carry constraints. _id is the INTEGER PRIMARY KEY that SQLite fills when
		// an insert leaves it out. id is UNIQUE ON CONFLICT REPLACE, so a second insert with the
		// same id deletes the first row and inserts the new one. Unlike the feed tables, each
		// attachment field here is a single unnumbered column such as url_of_attachement, with no
		// _size column, and the coordinates are named longitude and latitude.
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

	private ProfileAlbumModel(String tableName) {
		this.tableName = tableName;
	}

}
