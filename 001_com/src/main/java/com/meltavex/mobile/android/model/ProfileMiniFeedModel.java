/*
 * Defines the profile_minifeed table, whose rows getColumnClass ties to
 * BaseNewsFeedModel$NewsFeed. getInstance lazily creates one shared object with that fixed table
 * name. getCreateSql turns the inherited tableName into a CREATE TABLE IF NOT EXISTS statement
 * that can run again without effect. List-like data such as attachments and recent comments is
 * flattened into numbered columns in the same row, not kept in separate tables.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class ProfileMiniFeedModel extends BaseModel {

	/**
	 * Stays null until the first getInstance call, then holds the only instance for the rest of
	 * the process.
	 */
	private static ProfileMiniFeedModel instance = null;

	/**
	 * Names the class that describes a row of this table, BaseNewsFeedModel$NewsFeed, instead of a
	 * nested class declared here.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Class getColumnClass() {
		return BaseNewsFeedModel$NewsFeed.class;
	}

	/**
	 * Private, so callers must use getInstance, which always passes profile_minifeed.
	 */
	private ProfileMiniFeedModel(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Check-then-create: the first call fixes the instance, and each later call returns that same
	 * object.
	 */
	public static ProfileMiniFeedModel getInstance() {
		if (instance == null) {
			instance = new ProfileMiniFeedModel("profile_minifeed");
		}
		return instance;
	}

	@Override
	public String getCreateSql() {
		// 200 is only the starting capacity; this statement is far longer, so the builder expands
		// as columns are appended.
		StringBuilder builder = new StringBuilder(200);
		// _id is the row key, and id is UNIQUE ON CONFLICT REPLACE, so storing a feed item with an
		// id already present replaces its earlier row. Each attachment property gets slots 0 and 1
		// plus a _size column. Comments get username, content and time slots 0 and 1 plus
		// username_of_comment_size. A row therefore holds at most two entries of each list. Every
		// column definition ends with a comma except the last, suggest_intent_query, which closes
		// the list with ");".
		builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName)
				.append(" (").append(BaseColumns._ID)
				// 基本属性
				.append(" INTEGER PRIMARY KEY,").append("id")
				.append(" INTEGER UNIQUE ON CONFLICT REPLACE,")
				.append("type").append(" INTEGER ,").append("source_id")
				.append(" INTEGER ,").append("actor_id").append(" INTEGER ,")
				.append("actor_name").append(" TEXT ,").append("head_url")
				.append(" TEXT ,").append("head_link").append(" TEXT ,")
				.append("prefix").append(" TEXT ,").append("title")
				.append(" TEXT ,").append("need_sid").append(" INTEGER ,")
				.append("url").append(" TEXT ,").append("description")
				.append(" TEXT ,").append("time").append(" INTEGER ,")
				.append("comment_count").append(" INTEGER ,")
				// 分享信息
				.append("origin_type").append(" INTEGER ,")
				.append("origin_title").append(" TEXT ,")
				.append("origin_image").append(" TEXT ,")
				.append("origin_page_id").append(" INTEGER ,")
				.append("origin_url").append(" TEXT ,")
				.append("is_checked").append(" INTEGER ,")

				.append("url_of_attachement0").append(" TEXT ,")
				.append("url_of_attachement1").append(" TEXT ,")
				.append("url_of_attachement_size").append(" INTEGER ,")
				.append("mainurl_of_attachement0").append(" TEXT ,")
				.append("mainurl_of_attachement1").append(" TEXT ,")
				.append("mainurl_of_attachement_size").append(" INTEGER ,")
				.append("type_of_attachement0").append(" TEXT ,")
				.append("type_of_attachement1").append(" TEXT ,")
				.append("type_of_attachement_size").append(" INTEGER ,")
				.append("src_of_attachement0").append(" TEXT ,")
				.append("src_of_attachement1").append(" TEXT ,")
				.append("src_of_attachement_size").append(" INTEGER ,")
				.append("digest_of_attachement0").append(" TEXT ,")
				.append("digest_of_attachement1").append(" TEXT ,")
				.append("digest_of_attachement_size").append(" INTEGER ,")
				.append("mediaid_of_attachement0").append(" INTEGER ,")
				.append("mediaid_of_attachement1").append(" INTEGER ,")
				.append("mediaid_of_attachement_size").append(" INTEGER ,")
				.append("ownerid_of_attachement0").append(" INTEGER ,")
				.append("ownerid_of_attachement1").append(" INTEGER ,")
				.append("ownerid_of_attachement_size").append(" INTEGER ,")
				.append("sourceid_by_share").append(" INTEGER ,")
				.append("from_id").append(" INTEGER ,").append("from_name")
				.append(" TEXT ,").append("url_by_share").append(" TEXT ,")
				// video
				.append("video_url").append(" TEXT ,").append("vide_support")
				.append(" INTEGER ,")
				// 转发
				.append("forward_status").append(" TEXT ,")
				// 签到
				.append("owner_source_id").append(" INTEGER ,")

				.append("id_by_poi").append(" INTEGER ,").append("pid_by_poi")
				.append(" TEXT ,").append("name_by_poi").append(" TEXT ,")
				.append("address_by_poi").append(" TEXT ,")
				.append("comment_by_poi").append(" TEXT ,")
				.append("url_by_poi").append(" TEXT ,").append("long_itude")
				.append(" INTEGER ,").append("lat_itude").append(" INTEGER ,")

				.append("page_image_url").append(" TEXT ,")
				.append("comment_by_share").append(" TEXT ,")
				.append("forward_comment").append(" TEXT ,")
				.append("username_of_comment0").append(" TEXT ,")
				.append("content_of_comment0").append(" TEXT ,")
				.append("time_of_comment0").append(" INTEGER ,")
				.append("username_of_comment1").append(" TEXT ,")
				.append("content_of_comment1").append(" TEXT ,")
				.append("time_of_comment1").append(" INTEGER ,")
				.append("username_of_comment_size").append(" INTEGER ,")
				// 用户相关
				.append("vip_level").append(" INTEGER ,")
				// 相册专辑
				.append("photo_count").append(" INTEGER ,")
				.append("actor_url").append(" TEXT ,")
				// 推荐
				.append("suggest_text_1").append(" TEXT,")
				.append("suggest_intent_query").append(" TEXT);");
		return builder.toString();
	}

}
