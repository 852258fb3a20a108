/*
 * Defines the SQLite table "newsfeed_share" for stored feed entries. getInstance creates one
 * object on its first call and returns that same object afterwards. The private constructor stores
 * the table name in the inherited tableName field, and getCreateSql reads that field to build the
 * CREATE TABLE statement. The column list is the same as in NewsFeedSpecialConcernModel and
 * NewsFeedStatusModel, so a column meant for every feed table has to be added in all three.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public class NewsFeedShareModel extends BaseNewsFeedModel {

	/**
	 * Holds the single instance; it stays null until the first getInstance call.
	 */
	private static NewsFeedShareModel instance = null;

	/**
	 * Private, so getInstance is the only way to get an object; the given name goes into the
	 * inherited tableName field, which getCreateSql reads.
	 */
	private NewsFeedShareModel(String tableName) {
		this.tableName = tableName;
	}

	/**
	 * Returns the shared instance, built on the first call with the fixed name "newsfeed_share";
	 * each later call returns that same object without building another.
	 */
	public static NewsFeedShareModel getInstance() {
		if (instance == null) {
			instance = new NewsFeedShareModel("newsfeed_share");
		}
		return instance;
	}

	/**
	 * The result depends only on tableName, so repeated calls give the same string.
	 */
	@Override
	public String getCreateSql() {
		StringBuilder builder = new StringBuilder();
		// Each column after _id is written as a comma, a name and a type, so a new column goes in
		// as one more ",name TYPE" pair before the closing ");". Numbered columns get their digit
		// from the type fragment: "url_of_attachement" followed by "0 TEXT " yields
		// url_of_attachement0. _id is an INTEGER PRIMARY KEY, so SQLite fills it when an insert
		// leaves it out. id is UNIQUE ON CONFLICT REPLACE, so inserting a row with an id that is
		// already stored deletes the old row rather than failing.
		builder.append("CREATE TABLE IF NOT EXISTS ")
				.append(tableName).append(" (")
				.append(BaseColumns._ID)
				.append(" INTEGER PRIMARY KEY")
				.append(",").append("id")
				.append(" INTEGER UNIQUE ON CONFLICT REPLACE")
				.append(",").append("type").append(" INTEGER ")
				.append(",").append("source_id").append(" INTEGER ")
				.append(",").append("actor_id").append(" INTEGER ")
				.append(",").append("actor_name").append(" TEXT ")
				.append(",").append("head_url").append(" TEXT ")
				.append(",").append("head_link").append(" TEXT ")
				.append(",").append("prefix").append(" TEXT ")
				.append(",").append("title").append(" TEXT ")
				.append(",").append("need_sid").append(" INTEGER ")
				.append(",").append("url").append(" TEXT ")
				.append(",").append("description").append(" TEXT ")
				.append(",").append("time").append(" INTEGER ")
				.append(",").append("comment_count")
				.append(" INTEGER ")
				// attachment
				.append(",").append("origin_type").append(" INTEGER ")
				.append(",").append("origin_title").append(" TEXT ")
				.append(",").append("origin_image").append(" TEXT ")
				.append(",").append("origin_page_id").append(" INTEGER ")
				.append(",").append("origin_url").append(" TEXT ")
				.append(",").append("is_checked").append(" INTEGER ")
				.append(",").append("url_of_attachement").append("0 TEXT ")
				.append(",").append("url_of_attachement").append("1 TEXT ")
				.append(",").append("url_of_attachement_size").append(" INTEGER ")
				.append(",").append("mainurl_of_attachement").append("0 TEXT ")
				.append(",").append("mainurl_of_attachement").append("1 TEXT ")
				.append(",").append("mainurl_of_attachement_size").append(" INTEGER ")
				.append(",").append("type_of_attachement").append("0 TEXT ")
				.append(",").append("type_of_attachement").append("1 TEXT ")
				.append(",").append("type_of_attachement_size").append(" INTEGER ")
				.append(",").append("src_of_attachement").append("0 TEXT ")
				.append(",").append("src_of_attachement").append("1 TEXT ")
				.append(",").append("src_of_attachement_size").append(" INTEGER ")
				.append(",").append("digest_of_attachement").append("0 TEXT ")
				.append(",").append("digest_of_attachement").append("1 TEXT ")
				.append(",").append("digest_of_attachement_size").append(" INTEGER ")
				.append(",").append("mediaid_of_attachement").append("0 INTEGER ")
				.append(",").append("mediaid_of_attachement").append("1 INTEGER ")
				.append(",").append("mediaid_of_attachement_size").append(" INTEGER ")
				.append(",").append("ownerid_of_attachement").append("0 INTEGER ")
				.append(",").append("ownerid_of_attachement").append("1 INTEGER ")
				.append(",").append("ownerid_of_attachement_size").append(" INTEGER ")
				.append(",").append("sourceid_by_share").append(" INTEGER ")
				.append(",").append("from_id").append(" INTEGER ")
				.append(",").append("from_name").append(" TEXT ")
				.append(",").append("url_by_share").append(" TEXT ")
				.append(",").append("video_url").append(" TEXT ")
				.append(",").append("vide_support").append(" INTEGER ")
				.append(",").append("forward_status").append(" TEXT ")
				.append(",").append("owner_source_id").append(" INTEGER ")
				// poi
				.append(",").append("id_by_poi").append(" INTEGER ")    // 签到时的POI id
				.append(",").append("pid_by_poi").append(" TEXT ")     // 签到的主题id
				.append(",").append("name_by_poi").append(" TEXT ")    // 签到时POI名称
				.append(",").append("address_by_poi").append(" TEXT ") // 签到时POI的地址
				.append(",").append("comment_by_poi").append(" TEXT ") // 签到为别人分享的新鲜事时候的评论
				.append(",").append("url_by_poi").append(" TEXT ") // POI的图片
				.append(",").append("long_itude").append(" INTEGER ") // 签到时的经度
				.append(",").append("lat_itude").append(" INTEGER ") // 签到时的纬度
				//poi end
				.append(",").append("page_image_url").append(" TEXT ")
				.append(",").append("comment_by_share").append(	" TEXT ")
				.append(",").append("forward_comment").append(" TEXT ") // 转发时的评论
				.append(",").append("username_of_comment").append("0 TEXT ")
				.append(",").append("content_of_comment").append("0 TEXT ")
				.append(",").append("time_of_comment").append("0 INTEGER ")
				.append(",").append("username_of_comment").append("1 TEXT ")
				.append(",").append("content_of_comment").append("1 TEXT ")
				.append(",").append("time_of_comment").append("1 INTEGER ")
				.append(",").append("username_of_comment_size").append(" INTEGER ")
				.append(",").append("vip_level").append(" INTEGER ")
				.append(",").append("photo_count").append(" INTEGER ")
				.append(",").append("actor_url").append(" TEXT ")
				.append(",").append("suggest_text_1").append(" TEXT")
				.append(",").append("suggest_intent_query").append(" TEXT")
				.append(");");
		// IF NOT EXISTS makes the statement do nothing when the table already exists, so editing
		// the column list does not change a table created earlier.
		return builder.toString();
	}

}
