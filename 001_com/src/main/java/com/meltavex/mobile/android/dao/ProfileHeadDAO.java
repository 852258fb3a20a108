/*
 * Caches two kinds of profile header, user and page, in content providers and rebuilds them as
 * JSON objects. A static map turns the head type string into the provider URI used by clear, read
 * and insert. insertProfileHead flattens a ProfileModel into one row, and getProfileHead reads
 * rows back into the nested JSON layout. Column names must match between the insert and read paths
 * for each type. Any head type other than the two keys gets a null URI from the map.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.model.ProfilePageHeadModel;
import com.meltavex.mobile.android.model.ProfileUserHeadModel;
import com.meltavex.mobile.android.profile.ProfileModel;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ProfileHeadDAO implements DAO {

	/**
	 * Keys are the head type strings compared throughout the class; each value is the URI from the
	 * matching model singleton, filled once when the class loads.
	 */
	final static Map profile_headTypeMap = new HashMap();

	static {
		profile_headTypeMap.put("profile_userhead",
				ProfileUserHeadModel.getInstance().getUri());
		profile_headTypeMap.put("profile_pagehead",
				 ProfilePageHeadModel.getInstance().getUri());
	}

	public void clearProfileHead(Context mContext, String headType) {
		// The null selection and arguments delete every row under the type's URI, so each type's
		// cache is wiped as a whole.
		mContext.getContentResolver().delete(
				(Uri) profile_headTypeMap.get(headType), null, null);
	}

	public JsonObject getProfileHead(Context mContext, String headType) {

		JsonObject json = new JsonObject();
		// Stays null for an unknown head type, which asks the resolver for all columns.
		String[] projection = null;
		String[] pageHeadColumns = {
				"pageIsFan",
				"pageWatchersCount",
				"pageBasicInfo",
				"pageDetailInfo",
				"pageChecked",
				"pageHot",
				"user_id",
				"user_name",
				"head_url",
				"content" };
		
		String[] userHeadColumns = { "is_friend",
				"user_id",
				"user_name",
				"head_url",
				"content",
				"network",
				"vip_stat",
				"vip_level",
				"is_star",
				"hometown_province",
				"hometown_city",
				"year",
				"month",
				"day",
				"gender",
				"friend_count",
				"share_friend_count"
		};
		// Each projection holds the four shared columns plus the type's own columns, so every
		// getColumnIndexOrThrow call below finds a requested column.
		if ("profile_userhead".equals(headType)) {
			projection = userHeadColumns;
		} else if ("profile_pagehead".equals(headType)) {
			projection = pageHeadColumns;
		}

		String orderBy = null;
		// Both types sort by ascending _id; an unknown type leaves orderBy null.
		if ("profile_userhead".equals(headType)) {
			orderBy = "_id ASC";
		} else if ("profile_pagehead".equals(headType)) {
			orderBy = "_id ASC";
		}

		Cursor cursor = null;
		try {
			cursor = mContext.getContentResolver().query(
					(Uri) profile_headTypeMap.get(headType), projection, null,
					null, orderBy);
			if (null != cursor) {
				// An empty result skips to the final return, so the caller gets null rather than
				// an empty object.
				if (cursor.moveToFirst()) {

					// The four shared columns are looked up for any head type; a missing column
					// throws, and the outer catch turns that into a null result.
					int user_id = cursor.getColumnIndexOrThrow("user_id");
					int user_name = cursor.getColumnIndexOrThrow("user_name");
					int head_url = cursor.getColumnIndexOrThrow("head_url");
					int content = cursor.getColumnIndexOrThrow("content");

					// Zero indices are placeholders for the branch that does not apply and are
					// never read for that type.
					int is_friend = 0;
					int network = 0;
					int vip_stat = 0;
					int vip_level = 0;
					int is_star = 0;
					int hometown_province = 0;
					int hometown_city = 0;
					int year = 0;
					int month = 0;
					int day = 0;
					int gender = 0;
					int friend_count = 0;
					int share_friend_count = 0;

					int basic_is_fans = 0;
					int basic_watchers_count = 0;
					int basic_info = 0;
					int detail_info = 0;
					int basic_checked = 0;
					int basic_hot = 0;

					if ("profile_userhead".equals(headType)) {
						
						is_friend = cursor .getColumnIndexOrThrow("is_friend");
						network = cursor.getColumnIndexOrThrow("network");
						vip_stat = cursor.getColumnIndexOrThrow("vip_stat");
						vip_level = cursor.getColumnIndexOrThrow("vip_level");
						is_star = cursor.getColumnIndexOrThrow("is_star");
						hometown_province =cursor.getColumnIndexOrThrow("hometown_province");
						hometown_city = cursor.getColumnIndexOrThrow("hometown_city");
						year = cursor.getColumnIndexOrThrow("year");
						month =  cursor.getColumnIndexOrThrow("month");
						day = cursor.getColumnIndexOrThrow("day");
						gender = cursor.getColumnIndexOrThrow("gender");
						friend_count = cursor.getColumnIndexOrThrow("friend_count");
						share_friend_count = cursor.getColumnIndexOrThrow("share_friend_count");

					}

					if ("profile_pagehead".equals(headType)) {

						basic_is_fans = cursor.getColumnIndexOrThrow("pageIsFan");
						basic_watchers_count = cursor.getColumnIndexOrThrow("pageWatchersCount");
						basic_info = cursor.getColumnIndexOrThrow("pageBasicInfo");
						detail_info = cursor.getColumnIndexOrThrow("pageDetailInfo");
						basic_checked = cursor.getColumnIndexOrThrow("pageChecked");
						basic_hot = cursor.getColumnIndexOrThrow("pageHot");
					}

					boolean hasNext;
					// Every row writes into the same json object, so keys repeat and later rows
					// overwrite earlier ones. With ascending _id order, the returned values come
					// from the highest _id row read.
					do {

						// A failure on one row stops the loop, but json still holds the fields of
						// earlier rows, so a partial object is returned rather than null.
						try {

							long dbuser_id = cursor.getLong(user_id);
							String dbuser_name = cursor.getString(user_name);
							String dbhead_url = cursor.getString(head_url);
							String dbcontent = cursor.getString(content);

							// Defaults only matter for the branch not taken; they are never
							// written to json for the other type.
							long dbis_friend = 0;
							String dbnetwork = "";
							long dbvip_stat = 0;
							long dbvip_level = 0;
							long dbis_star = 0;
							String dbhometown_province = "";
							String dbhometown_city = "";
							String dbyear = "";
							long dbmonth = 0;
							long dbday = 0;
							long dbgender = 0;
							long dbfriend_count = 0;
							long dbshare_friend_count = 0;

							long dbbasic_is_fans = 0;
							long dbbasic_watchers_count = 0;
							String dbbasic_info = "";
							String dbdetail_info = "";
							long dbbasic_checked = 0;
							long dbbasic_hot = 0;

							if ("profile_userhead"
									.equals(headType)) {

								dbis_friend = cursor.getLong(is_friend);
								dbnetwork = cursor.getString(network);
								dbvip_stat = cursor.getLong(vip_stat);
								dbvip_level = cursor.getLong(vip_level);
								dbis_star = cursor.getLong(is_star);
								dbhometown_province = cursor
										.getString(hometown_province);
								dbhometown_city = cursor.getString(hometown_city);
								dbyear = cursor.getString(year);
								dbmonth = cursor.getLong(month);
								dbday = cursor.getLong(day);
								dbgender = cursor.getLong(gender);
								dbfriend_count = cursor.getLong(friend_count);
								dbshare_friend_count = cursor.getLong(share_friend_count);
								
								json.putLong("is_friend", dbis_friend);
								
								// The single stored network string is wrapped in a one-element
								// array.
								JsonArray networkArray=new JsonArray();
								networkArray.add(dbnetwork);
								json.put("network", networkArray);
								
								json.putLong("vip_stat", dbvip_stat);
								json.putLong("vip_level", dbvip_level);
								json.putLong("is_star", dbis_star);
								json.put("hometown_province", dbhometown_province);
								json.put("hometown_city", dbhometown_city);
								
								// Year, month and day are grouped under "birth"; year stays a
								// string while month and day are longs.
								JsonObject birthObject=new JsonObject();
								birthObject.put("year", dbyear);
								birthObject.putLong("month", dbmonth);
								birthObject.putLong("day", dbday);
								json.put("birth", birthObject);
								
								json.putLong("gender", dbgender);
								json.putLong("friend_count", dbfriend_count);
								json.putLong("share_friend_count", dbshare_friend_count);
								// For a user head the shared id and name keep their column names;
								// the page branch renames them to "id" and "page_name".
								json.putLong("user_id", dbuser_id);
								json.put("user_name", dbuser_name);
							}

							if ("profile_pagehead"
									.equals(headType)) {

								dbbasic_is_fans = cursor.getLong(basic_is_fans);
								dbbasic_watchers_count = cursor .getLong(basic_watchers_count);
								dbbasic_info = cursor.getString(basic_info);
								dbdetail_info = cursor.getString(detail_info);
								dbbasic_checked = cursor.getLong(basic_checked);
								dbbasic_hot = cursor.getLong(basic_hot);
								
								json.putLong("is_fan", dbbasic_is_fans);
								json.putLong("fans_count", dbbasic_watchers_count);
								
								// Each info string becomes a one-element array holding an object
								// with the single key "key".
								JsonArray base_infoArray=new JsonArray();
								JsonObject base_infoObject=new JsonObject();
								base_infoObject.put("key", dbbasic_info);
								base_infoArray.add(base_infoObject);
								json.put("base_info", base_infoArray);
								
								JsonArray detail_infoArray=new JsonArray();
								JsonObject detail_infoObject=new JsonObject();
								detail_infoObject.put("key", dbdetail_info);
								detail_infoArray.add(detail_infoObject);
								json.put("detail_info", detail_infoArray);
								
								// Zero flags are left out of the object rather than written as 0.
								if(dbbasic_checked !=0){
									json.putLong("is_checked", dbbasic_checked);
								}
								if(dbbasic_hot !=0){
									json.putLong("is_checked", dbbasic_hot);
								}
								json.putLong("id", dbuser_id);
								json.put("page_name", dbuser_name);
							}
							
							// Written for any head type, including one that matched neither
							// branch.
							json.put("main_url", dbhead_url);
							
							JsonObject contentObject=new JsonObject();
							contentObject.put("content", dbcontent);
							json.put("status", contentObject);

							hasNext = cursor.moveToNext();
						} catch (Exception e) {
							// stop reading rows but keep what was read so far
							e.printStackTrace();
							break;
						}
					} while (hasNext);
					
					// The finally block still closes the cursor after this return.
					return json;
				}
			}
		} catch (Exception e) {
			// Query or column-lookup failures are printed and end in the null return below.
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		return null;
	}

	public void insertProfileHead(ProfileModel data, Context mContext,
			String headType) {

		// A null model inserts nothing.
		if (null != data) {

			Vector cv_Vector = new Vector();
			ContentValues cv = new ContentValues();

			// The keys here must match userHeadColumns in getProfileHead for the read path to find
			// them.
			if("profile_userhead".equals(headType)){
				cv.put("is_friend",
						data.isFriend);
				cv.put("network",
						data.network);
				cv.put("vip_stat",
						data.vipStat);
				cv.put("vip_level",
						data.vipLevel);
				cv.put("is_star",
						data.isStar);
				cv.put("hometown_province",
						data.hometown);
				// City, month and day are not taken from the model, so reads return an empty city
				// and 0 for month and day. The whole birth value goes into the "year" column.
				cv.put("hometown_city",
						"");
				cv.put("year",
						data.birth);
				cv.put("month",
						0);
				cv.put("day",
						0);
				cv.put("gender",
						data.gender == -1?data.gender:(data.gender == 1?data.gender:0));
				cv.put("friend_count",
						data.friendCount);
				cv.put("share_friend_count",
						data.shareFriendCount);
			}
			
			if("profile_pagehead".equals(headType)){
				cv.put("pageIsFan",
						data.isFan);
				cv.put("pageWatchersCount",
						data.fansCount);
				cv.put("pageBasicInfo",
						data.baseInfo);
				cv.put("pageDetailInfo",
						data.detailInfo);
				// Booleans become longs: checked is stored as 1, official as 2, and false as 0 in
				// both columns.
				cv.put("pageChecked",
						(data.isChecked? 1L:0L));
				cv.put("pageHot",
						(data.isOfficial? 2L:0L));
			}
			
			// The shared columns are written for any head type, so an unknown type still builds a
			// row with just these four values.
			cv.put("user_id",
					data.id);
			cv.put("user_name",
					data.name);
			cv.put("head_url",
					data.headUrl);
			cv.put("content",
					data.status);

			cv_Vector.add(cv);

			// The vector always holds the single row, so the array has length 1.
			ContentValues[] contentValuesArray = new ContentValues[cv_Vector.size()];
			cv_Vector.copyInto(contentValuesArray);

			// Rows are appended; earlier rows stay unless clearProfileHead runs first, and
			// getProfileHead then reports the newest one.
			mContext.getContentResolver().bulkInsert(
					(Uri) profile_headTypeMap.get(headType), contentValuesArray);

		}
	}

}
