/*
 * Caches profile-page lists through a ContentResolver and reads them back as JSON, choosing the
 * content URI for each string type key from a static map filled once when the class loads.
 * insertProfilePage flattens each NewsfeedItem into ContentValues and bulk-inserts them.
 * getProfilePage queries the same columns back and builds one JsonObject per row, with keys that
 * depend on the type. The clear and update methods delete or rewrite rows under the same URI.
 * Every method looks up that map, so a type string not in it sends a null Uri to the resolver.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.model.ProfileAlbumModel;
import com.meltavex.mobile.android.model.ProfileBlogModel;
import com.meltavex.mobile.android.model.ProfileCollectionModel;
import com.meltavex.mobile.android.model.ProfileGossipModel;
import com.meltavex.mobile.android.model.ProfileMiniFeedModel;
import com.meltavex.mobile.android.model.ProfileShareModel;
import com.meltavex.mobile.android.model.ProfileStatusModel;
import com.meltavex.mobile.android.model.ProfileVisitorModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class ProfilePageDAO implements DAO {

	/**
	 * Raw map from the eight type strings to each model singleton's URI; every caller casts the
	 * value back to Uri.
	 */
	static Map profileTypeMap = new HashMap();
	static {
		profileTypeMap.put("profile_visitor", ProfileVisitorModel.getInstance()
				.getUri());
		profileTypeMap.put("profile_minifeed", ProfileMiniFeedModel
				.getInstance().getUri());
		profileTypeMap.put("profile_gossip", ProfileGossipModel.getInstance()
				.getUri());
		profileTypeMap.put("profile_album", ProfileAlbumModel.getInstance()
				.getUri());
		profileTypeMap.put("profile_blog", ProfileBlogModel.getInstance()
				.getUri());
		profileTypeMap.put("profile_status", ProfileStatusModel.getInstance()
				.getUri());
		profileTypeMap.put("profile_share", ProfileShareModel.getInstance()
				.getUri());
		profileTypeMap.put("profile_collection",
				ProfileCollectionModel.getInstance().getUri());
	}

	/**
	 * A null selection deletes every row stored under this type's URI.
	 */
	public void clearProfilePageList(Context context, String type) {
		context.getContentResolver().delete(
				(Uri) profileTypeMap.get(type),
				null,
				null);

	}

	/**
	 * Matches the id column, which insertProfilePage fills from the item's create time, so the id
	 * passed here must be that value.
	 */
	public void clearProfilePageOne(Context context, String type, long id) {
		context.getContentResolver().delete(
				(Uri) profileTypeMap.get(type),
				" id =? ",
				new String[] { String.valueOf(id) });
	}

	/**
	 * Returns null when the cursor is null, when there are no rows, or when anything outside the
	 * per-row try throws, such as a missing column. Otherwise it returns one JsonObject per row
	 * that read without error.
	 */
	public JsonArray getProfilePage(Context c, String type) {
		Cursor cursor = null;
		JsonArray results = new JsonArray();
		try {

			// The projection names the same columns that insertProfilePage writes, and the rows
			// are ordered by the provider's _id column ascending.
			cursor = c.getContentResolver().query(
					(Uri) profileTypeMap.get(type),
					new String[] {

			"id",
			"source_id",

			"sourceid_by_share",

			"actor_id",

			"actor_name",

			"size",

			"prefix",

			"title",

			"type",

			"time",

			"encryption",

			"comment_count",
			"digest_of_attachement",
			"url_of_attachement",

			"head_url",

			"type_of_attachement",

			"category",

			"description", 
			"whisper",

			"from_id",
			"from_name",
			"url_by_share",
			"video_url",
			"vide_support",
			
			"forward_status",
			"name_by_poi",
			"longitude",
			"latitude",
			"id_by_poi",
			"pid_by_poi",
			
			"gender",
			"friend",
			"CountofMutualFriends",
			"visible",
			"count",
			"has_password",
			"forward_comment",
			"mediaid_of_attachement",
			"mainurl_of_attachement"
			

			},
					null, null,
					"_id ASC");
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// Indexes are looked up once before the loop. getColumnIndexOrThrow throws
					// IllegalArgumentException for an absent column, which the outer catch turns
					// into a null result.
					int commentCountIndex = cursor
							.getColumnIndexOrThrow("comment_count");
					int actornameIndex = cursor
							.getColumnIndexOrThrow("actor_name");
					int forwardIdIndex = cursor
							.getColumnIndexOrThrow("from_id");
					int timeIndex = cursor
							.getColumnIndexOrThrow("time");

					int encryptionIndex = cursor
							.getColumnIndexOrThrow("encryption");

					int sourceIdIndex = cursor
							.getColumnIndexOrThrow("source_id");
					int actorIdIndex = cursor
							.getColumnIndexOrThrow("actor_id");
					int typeOfAttachementIndex = cursor
							.getColumnIndexOrThrow("type_of_attachement");
					int sourceIdByShareIndex = cursor
							.getColumnIndexOrThrow("sourceid_by_share");

					int sizeIndex = cursor.getColumnIndexOrThrow("size");
					int prefixIndex = cursor.getColumnIndexOrThrow("prefix");
					int titleIndex = cursor.getColumnIndexOrThrow("title");
					int typeIndex = cursor.getColumnIndexOrThrow("type");
					int idIndex = cursor.getColumnIndexOrThrow("id");

					
					int digestIndex = cursor.getColumnIndexOrThrow("digest_of_attachement");
					int urlOfAttachementIndex = cursor.getColumnIndexOrThrow("url_of_attachement");
					
					int headUrlIndex = cursor.getColumnIndexOrThrow("head_url");
					int categoryIndex = cursor.getColumnIndexOrThrow("category");
					int descriptionIndex = cursor.getColumnIndexOrThrow("description");
					int whisperIndex = cursor.getColumnIndexOrThrow("whisper");
				

					int fromNameIndex = cursor.getColumnIndexOrThrow("from_name");
					int urlByShareIndex = cursor.getColumnIndexOrThrow("url_by_share");
					int videoUrlIndex = cursor.getColumnIndexOrThrow("video_url");
					int videSupportIndex = cursor.getColumnIndexOrThrow("vide_support");
					
					int forwardStatusIndex = cursor.getColumnIndexOrThrow("forward_status");
					int nameByPoiIndex = cursor.getColumnIndexOrThrow("name_by_poi");
					int longitudeIndex = cursor.getColumnIndexOrThrow("longitude");
					int latitudeIndex = cursor.getColumnIndexOrThrow("latitude");
					int idByPoiIndex = cursor.getColumnIndexOrThrow("id_by_poi");
					int pidByPoiIndex = cursor.getColumnIndexOrThrow("pid_by_poi");
					
					int genderIndex = cursor.getColumnIndexOrThrow("gender");
					int friendIndex = cursor.getColumnIndexOrThrow("friend");
					int countofMutualFriendsIndex = cursor.getColumnIndexOrThrow("CountofMutualFriends");
					
					int visibleIndex = cursor.getColumnIndexOrThrow("visible");
					int countIndex = cursor.getColumnIndexOrThrow("count");
					int hasPasswordIndex = cursor.getColumnIndexOrThrow("has_password");
					int forwardCommentIndex = cursor.getColumnIndexOrThrow("forward_comment");
					
					int mediaIdOfAttachementIndex = cursor.getColumnIndexOrThrow("mediaid_of_attachement");
					int mainUrlOfAttachementIndex = cursor.getColumnIndexOrThrow("mainurl_of_attachement");
					
					
					boolean hasNext;
					// moveToFirst has already placed the cursor on the first row, so the body runs
					// before the first hasNext test.
					do {
						// A row that fails to read ends the loop; the rows read so far are returned.
						try {
						long pageId = cursor.getLong(idIndex);
						long actorid = cursor.getLong(actorIdIndex);
						long sourceid = cursor.getLong(sourceIdIndex);
						String actorname = cursor.getString(actornameIndex);
						String title = cursor.getString(titleIndex);
						long commentCount = cursor.getLong(commentCountIndex);
						
						long fromId = cursor.getLong(forwardIdIndex);
						String fromName = cursor.getString(fromNameIndex);
						String forwardStatus = cursor.getString(forwardStatusIndex);
						String nameByPoi = cursor.getString(nameByPoiIndex);
						long longitude = cursor.getLong(longitudeIndex);
						long latitude = cursor.getLong(latitudeIndex);
						long idByPoi = cursor.getLong(idByPoiIndex);
						String pidByPoi = cursor.getString(pidByPoiIndex);
						
						
						// Read as int and widened to long; below it selects the share sub-branch
						// by comparing against 9003 through 9007.
						long shareType = cursor.getInt(typeIndex);
						long shareTime = cursor.getLong(timeIndex);
						long sotreSourceId = cursor.getLong(sourceIdByShareIndex);
						long size = cursor.getLong(sizeIndex);
						String prefix = cursor.getString(prefixIndex);
						long encryption = cursor.getLong(encryptionIndex);
						
						long visible = cursor.getLong(visibleIndex);
						
						String digestOfAttachement =  cursor.getString(digestIndex);
						String urlOfAttachement =  cursor.getString(urlOfAttachementIndex);
						String headUrl = cursor.getString(headUrlIndex);
						String type_of_attach = cursor.getString(typeOfAttachementIndex);
						String category = cursor.getString(categoryIndex);
						String description  = cursor.getString(descriptionIndex);
						long whisper = cursor.getLong(whisperIndex);
						String videoUrl = cursor.getString(videoUrlIndex);
						long videoSupport = cursor.getLong(videSupportIndex);
						
						long gender = cursor.getLong(genderIndex);
						long isFriend = cursor.getLong(friendIndex);
						long countofMutualFriendsCount = cursor.getLong(countofMutualFriendsIndex);
						
						String urlByShare = cursor.getString(urlByShareIndex);
						
						long count = cursor.getLong(countIndex);
						long hasPassword = cursor.getLong(hasPasswordIndex);
						String forwardComment = cursor.getString(forwardCommentIndex);
						
						long mediaIdOfAttachement = cursor.getLong(mediaIdOfAttachementIndex);
						String mainUrlOfAttachement = cursor.getString(mainUrlOfAttachementIndex);
						
						JsonObject jsobj = new JsonObject();
						// Album rows expose the has_password key; at insert time that column is
						// filled from getVisitTime.
						if (type.equals("profile_album")) {
							jsobj.put("id", pageId);
							jsobj.put("user_id", actorid);
							jsobj.put("size", size);
							jsobj.put("title", title);
							jsobj.put("create_time", shareTime);
							jsobj.put("has_password", encryption);
							jsobj.put("visible", visible);
							jsobj.put("img", urlOfAttachement);
							jsobj.put("main_img", mainUrlOfAttachement);
							jsobj.put("has_password", hasPassword);
							
						}
                       
						// For blogs the visible key takes the encryption column, and content takes
						// the description column.
						if (type.equals("profile_blog")) {
							jsobj.put("id", pageId);
							jsobj.put("user_id", actorid);
							jsobj.put("user_name", actorname);
							jsobj.put("cate", category);
							jsobj.put("title", title);
							jsobj.put("content", description);
							jsobj.put("time", shareTime);
							jsobj.put("visible", encryption);
							
						}
						// Gossip rows take head_url from the column that insertProfilePage fills
						// with getContent, and whisper as the stored 1 or 0.
						if (type.equals("profile_gossip")) {
							jsobj.put("user_name", actorname);
							jsobj.put("user_id", actorid);
							jsobj.put("id", pageId);
							jsobj.put("content", description);
							jsobj.put("head_url", headUrl);
							jsobj.put("time", shareTime);
							jsobj.put("whisper", whisper);
						}
						// Collection and share rows share one branch. The base keys are always
						// written, and at most one of the independent shareType checks matches. A
						// shareType outside 9003 through 9007 gets only the base keys.
						if (type.equals("profile_collection")
								|| type.equals("profile_share")) {
							jsobj.put("type", shareType);
							jsobj.put("time", shareTime);
							jsobj.put("id", pageId);
							jsobj.put("source_owner_id", fromId);
							jsobj.put("source_owner_name", fromName);
							jsobj.put("forward_comment", forwardComment);

							if (shareType == 9004) {
								jsobj.put("title", title);
								jsobj.put("description", description);
								jsobj.put("source_id", sotreSourceId);
								
							}

							// Here title and the shared source id are nested under album_info,
							// while source_id takes the media id column rather than
							// sourceid_by_share.
							if (shareType == 9005) {
								JsonObject albumMsg = new JsonObject();
								albumMsg.put("title", title);
								albumMsg.put("id", sotreSourceId);
								jsobj.put("album_info", albumMsg);
								jsobj.put("description", description);
								jsobj.put("source_id", mediaIdOfAttachement);
								jsobj.put("photo", urlOfAttachement);
									
							}

							if (shareType == 9003) {
									
								jsobj.put("title", title);
								jsobj.put("description", description);
								jsobj.put("source_id",sotreSourceId);
								jsobj.put("photo", urlOfAttachement);
								
							}

							if (shareType == 9007) {
								jsobj.put("title", title);
								jsobj.put("url", urlByShare);
								jsobj.put("photo", urlOfAttachement);
								jsobj.put("source_id", sotreSourceId);
							
							}
							if (shareType == 9006) {
								jsobj.put("title", title);
								jsobj.put("url",urlByShare);
								jsobj.put("video_url", videoUrl);
								jsobj.put("video_support", videoSupport);
								jsobj.put("photo", urlOfAttachement);
								jsobj.put("user_name", actorname);
								jsobj.put("source_id", sotreSourceId);
							}

						}

						// Status rows use the title column as content. The origin and lbs_data
						// objects are attached unconditionally, so they appear even when their
						// stored fields are empty or zero.
						if (type.equals("profile_status")) {
							jsobj.put("id", pageId);
							jsobj.put("user_id", actorid);
							jsobj.put("user_name", actorname);
							jsobj.put("content", title);
							jsobj.put("type", shareType);
							jsobj.put("time", shareTime);

							JsonObject originObj = new JsonObject();
							originObj.put("id", sotreSourceId);
							originObj.put("user_id", fromId);
							originObj.put("user_name", fromName);
							originObj.put("content", forwardStatus);

								jsobj.put("origin", originObj);

							JsonObject lbs_data = new JsonObject();
							lbs_data.put("pname", nameByPoi);
							lbs_data.put("longitude", longitude);
							lbs_data.put("latitude", latitude);
							lbs_data.put("id", idByPoi);
							lbs_data.put("pid", pidByPoi);
								jsobj.put("lbs_data", lbs_data);
						}
						// Visitor objects carry no id key; gender, is_friend and
						// share_friends_count come from columns filled from getPosition, isFriend
						// and getLevel.
						if (type.equals("profile_visitor")) {
							jsobj.put("user_id", actorid);
							jsobj.put("user_name", actorname);
							jsobj.put("time", shareTime);
							jsobj.put("gender", gender);
							jsobj.put("is_friend", isFriend);
							jsobj.put("share_friends_count", countofMutualFriendsCount);
						}		 	
						// Added for every type, including a type that matched no branch, whose
						// object then holds only these two keys.
						jsobj.put("count", count);
						jsobj.put("comment_count", commentCount);
						results.add(jsobj);
						// Advancing stays inside the try. If a row throws, the break leaves the
						// loop before the while test, so hasNext is never read unassigned.
						hasNext = cursor.moveToNext();
						} catch (Exception e) {
							e.printStackTrace();
							break;
						}
					} while (hasNext);

				} else {
					// An empty result gives null rather than an empty array, so callers must check
					// for null; the finally block still closes the cursor.
					return null;
				}

				return results;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on every return path, including the early null returns inside the try.
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * A null list does nothing, while an empty list still calls bulkInsert with a zero-length
	 * array. Each element is cast to NewsfeedItem, and a ClassCastException is not caught here.
	 * Several columns hold fields under unrelated names, and getProfilePage reads them back by
	 * those column names.
	 */
	public void insertProfilePage(ArrayList newsList, Context context, String type) {

		if (newsList != null) {
			Vector<ContentValues> cvv = new Vector<ContentValues>();
			ContentValues[] infos = null;
			Iterator iterator = newsList.iterator();
			NewsfeedItem newsFeed = null;
			while (iterator.hasNext()) {
				newsFeed = (NewsfeedItem) iterator.next();
				ContentValues cv = new ContentValues();

			
				// The create time becomes the row's id, which clearProfilePageOne matches and
				// getProfilePage returns as id.
				cv.put("id", newsFeed.getCreateTime());
				cv.put("source_id", newsFeed.getSourceId());
				
				cv.put("sourceid_by_share", newsFeed.getShareSourceId());
				
				cv.put("actor_id", newsFeed.getUserId());
				cv.put("actor_name", newsFeed.getUserName());
				cv.put("size", newsFeed.getAlbumSize());
				cv.put("prefix", newsFeed.getPrefix());
				cv.put("title", newsFeed.getTitle());
				cv.put("type", newsFeed.getType());
				cv.put("time", newsFeed.getTime());
				cv.put("encryption", newsFeed.getEncryption());
			
				cv.put("comment_count", newsFeed.getCommentCount());
				
				String digestOfAt = "";
				// Only the first tag name is stored. A null array gives "", but an empty non-null
				// array throws ArrayIndexOutOfBoundsException, and the same holds for the three
				// URL arrays and the thumb-id array below.
				if(newsFeed.getTagNames() == null){
					digestOfAt = "";
				}else{
					digestOfAt = newsFeed.getTagNames()[0];
				}
				cv.put("digest_of_attachement", digestOfAt);
				
				
				String urlOfAt = "";
				
				if(newsFeed.getOriginalUrls() == null){
					urlOfAt = "";
				}else{
					urlOfAt =  newsFeed.getOriginalUrls()[0];
				}
				cv.put("url_of_attachement", urlOfAt);
				
				String mainUrlOfAt = "";
				if(newsFeed.getThumbUrls() == null){
					mainUrlOfAt = "";
				}else{
					mainUrlOfAt = newsFeed.getThumbUrls()[0];
				}
					
				cv.put("mainurl_of_attachement", mainUrlOfAt);

				// getContent fills both head_url and forward_comment, so gossip head_url and share
				// forward_comment read back the same text.
				cv.put("head_url", newsFeed.getContent());
				
				String typeOfA = "";
				if(newsFeed.getLargeUrls() ==  null){
					typeOfA = "";
				}else{
					typeOfA = newsFeed.getLargeUrls()[0];
				}
				
				cv.put("type_of_attachement", typeOfA);
		
				// The category column holds getFromName, and getProfilePage returns it as cate for
				// blog rows.
				cv.put("category", newsFeed.getFromName());
				
				cv.put("description", newsFeed.getDescription());
				
				// Booleans are stored as 1 or 0 and come back through getLong as the whisper key,
				// and for friend as is_friend.
				cv.put("whisper", newsFeed.isLocked()?1:0);
				
				//1.分享的属性
				cv.put("from_id", newsFeed.getSourceOwnerId());
				cv.put("from_name", newsFeed.getSourceOwnerName());
				cv.put("url_by_share", newsFeed.getShareUrl());
				cv.put("video_url", newsFeed.getVideoUrl());
				cv.put("vide_support", newsFeed.getVideoSupport());
				
				//2.状态属性
				cv.put("forward_status", newsFeed.getForwardStatus());
				cv.put("name_by_poi", newsFeed.getPlaceName());
				cv.put("longitude", newsFeed.getLongitude());
				cv.put("latitude", newsFeed.getLatitude());
				
				cv.put("id_by_poi", newsFeed.getLbsId());
				cv.put("pid_by_poi", newsFeed.getPid());
				
				//3.访客属性
				cv.put("gender", newsFeed.getPosition());
					
				cv.put("friend", newsFeed.isFriend()?1:0);
		
				// getLevel fills the mutual-friend count and getVisibility fills visible, which
				// the album branch returns as visible.
				cv.put("CountofMutualFriends", newsFeed.getLevel());
				cv.put("visible", newsFeed.getVisibility());
				cv.put("forward_comment",newsFeed.getContent());
				
				// count holds getReadTime and has_password holds getVisitTime;
				// updateProfileTipCount later overwrites count for every row of a type.
				cv.put("count",newsFeed.getReadTime());
				cv.put("has_password",newsFeed.getVisitTime());
				
				// The first thumb id is stored, or 0 when the array is null; for share type 9005,
				// getProfilePage returns this value as source_id.
				long mediaIdOfAt = 0;
				if(newsFeed.getThumbIds() == null){
					mediaIdOfAt = 0;
				}else{
					mediaIdOfAt = newsFeed.getThumbIds()[0];
				}
				
				cv.put("mediaid_of_attachement", mediaIdOfAt);
				
				cvv.add(cv);
			}
			// bulkInsert takes an array, so the Vector is copied into one of its exact size; all
			// rows go to the single URI for this type.
			infos = new ContentValues[cvv.size()];
			cvv.copyInto(infos);
			context.getContentResolver().bulkInsert(
					(Uri) profileTypeMap.get(type),
					infos);
			
		}

	}
	
	/**
	 * A null selection sets count on every row under the type's URI. getProfilePage then returns
	 * that value as count on each object, replacing the read time stored at insert.
	 */
	public void updateProfileTipCount(Context c, String type, long count)
	{
	
		ContentValues cv = new ContentValues();
		cv.put("count",count);
		c.getContentResolver().update(
				(Uri) profileTypeMap.get(type),
				cv, null, null);
	}

}
