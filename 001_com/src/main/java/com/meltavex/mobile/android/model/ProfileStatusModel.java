/*
 * Produces the SQLite schema for profile_status and hands out one shared instance. getInstance
 * creates that instance lazily with the fixed table name. getCreateSql then uses the inherited
 * tableName in a CREATE TABLE IF NOT EXISTS statement, so it is meant to run once and is a no-op
 * afterwards.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class ProfileStatusModel extends BaseProfileModel{
	
	private static ProfileStatusModel instance = null;
	
	/**
	 * Private, so getInstance is the only caller, and it always supplies profile_status.
	 */
	private ProfileStatusModel(String tableName){
		this.tableName = tableName;
	}
	
	public static ProfileStatusModel getInstance(){
		if(instance == null){
			instance = new ProfileStatusModel("profile_status");
		}
		return instance;
	}
	
	
	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder(200);
		// The UNIQUE ON CONFLICT REPLACE on id means a row saved with an existing id replaces the
		// stored one, and the replacement receives a new _id. Columns typed LONG fall under
		// SQLite's NUMERIC affinity, since that name matches none of the INTEGER, TEXT, BLOB or
		// REAL patterns.
		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (")
		.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,")
		.append("id").append(" INTEGER UNIQUE ON CONFLICT REPLACE,")
		.append("source_id").append(" INTEGER,")
		.append("sourceid_by_share").append(" LONG,")
		.append("actor_id").append(" LONG,")
		.append("size").append(" LONG,")
		.append("actor_name").append(" TEXT,")
		.append("prefix").append(" TEXT,")
		.append("title").append(" TEXT,")
		.append("time").append(" LONG,")
		.append("type").append(" INTEGER,")
		.append("encryption").append(" LONG,")
		.append("comment_count").append(" LONG,")
		.append("digest_of_attachement").append(" TEXT,")
		.append("url_of_attachement").append(" TEXT,")
		.append("head_url").append(" TEXT,")
		.append("type_of_attachement").append(" TEXT,")
		.append("mediaid_of_attachement").append(" LONG,")
		.append("category").append(" TEXT,")
		.append("description").append(" TEXT,")
		.append("whisper").append(" LONG,")
		.append("from_id").append(" LONG,")
		.append("from_name").append(" TEXT,")
		.append("url_by_share").append(" TEXT,")
		.append("video_url").append(" TEXT,")
		.append("vide_support").append(" LONG,")
		.append("forward_status").append(" TEXT,")
		.append("name_by_poi").append(" TEXT,")
		.append("longitude").append(" LONG,")
		.append("latitude").append(" LONG,")
		.append("id_by_poi").append(" LONG,")
		.append("pid_by_poi").append(" TEXT,")
		.append("gender").append(" LONG,")
		.append("friend").append(" LONG,")
		.append("CountofMutualFriends").append(" LONG,")
		.append("visible").append(" LONG,")
		.append("has_password").append(" LONG,")
		.append("forward_comment").append(" TEXT,")
		.append("mainurl_of_attachement").append(" TEXT,")
		.append("count").append(" LONG);");
		return builder.toString();
	}
	
}
