/*
 * Supplies the SQLite schema for one table, profile_gossip, through a single shared instance
 * created lazily. getInstance builds the object on its first call with that fixed name.
 * getCreateSql then splices the inherited tableName into a CREATE TABLE IF NOT EXISTS statement,
 * so running it against a database that already has the table changes nothing.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class ProfileGossipModel extends BaseProfileModel{
	
	private static ProfileGossipModel instance = null;
	
	/**
	 * Private, so getInstance is the only way in; the name stored here is what getCreateSql later
	 * writes into the SQL.
	 */
	private ProfileGossipModel(String tableName){
		this.tableName = tableName;
	}
	
	public static ProfileGossipModel getInstance(){
		if(instance == null){
			instance = new ProfileGossipModel("profile_gossip");
		}
		return instance;
	}
	
	
	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder(200);
		// Because id is UNIQUE ON CONFLICT REPLACE, inserting a row whose id already exists makes
		// SQLite delete the old row and insert the new one, which also gives it a new _id. Types
		// spelled LONG contain none of INT, CHAR, TEXT, BLOB, REAL, FLOA or DOUB, so SQLite gives
		// those columns NUMERIC affinity rather than INTEGER.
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
