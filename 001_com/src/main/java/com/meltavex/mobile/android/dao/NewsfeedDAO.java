/*
 * Caches news feed rows through a content provider and reads them back as JSON, picking the table
 * URI from a type string and a special flag. insertFeeds flattens each NewsfeedItem into one
 * ContentValues row: each list field becomes a size column holding its full length plus at most
 * two numbered columns. loadFeeds reverses this, turning every row into a JsonObject with nested
 * comment, attachment, share, status-forward and place parts. updateFeedComments rewrites one
 * row's comment columns, and deleteFeed and clearFeeds remove one row by id or every row under a
 * URI. Each public method resolves its URI through getFeedUri, so the same type and flag must be
 * passed to reach the same rows.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.model.NewsFeedAllModel;
import com.meltavex.mobile.android.model.NewsFeedBlogModel;
import com.meltavex.mobile.android.model.NewsFeedPhotoModel;
import com.meltavex.mobile.android.model.NewsFeedPlaceModel;
import com.meltavex.mobile.android.model.NewsFeedShareModel;
import com.meltavex.mobile.android.model.NewsFeedSpecialConcernModel;
import com.meltavex.mobile.android.model.NewsFeedStatusModel;
import com.meltavex.mobile.android.model.ProfileMiniFeedModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class NewsfeedDAO implements DAO {
	/**
	 * Matches type by exact string equality, so the ids must be in the same order with the same
	 * commas; "2008,502" matches nothing. isSpecial only matters for the two long lists. The list
	 * ending in 8906 with isSpecial false gives the all-feeds URI, and the list without 8906 with
	 * isSpecial true gives the special-concern URI. The list with 8906 and isSpecial true matches
	 * no branch. Every other type ignores the flag, so "502,2008" gives the status URI either way.
	 * An unmatched type returns null, which callers pass straight to the content resolver.
	 */
	private static Uri getFeedUri(String type, boolean isSpecial) {
		Uri uri = null;

		if ("102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004,8906"
				.equals(type) && !isSpecial) {
			uri = NewsFeedAllModel.getInstance().getUri();
		} else if ("102,103,104,107,110,501,502,601,701,709,1101,1104,2002,2003,2004,2005,2006,2008,2009,2012,2013,2015,8001,8002,8003,8004"
				.equals(type) && isSpecial) {
			uri = NewsFeedSpecialConcernModel.getInstance().getUri();
		} else if ("502,2008".equals(type)) {
			uri = NewsFeedStatusModel.getInstance().getUri();
		} else if ("701,709,2013".equals(type)) {
			uri = NewsFeedPhotoModel.getInstance().getUri();
		} else if ("1101,1104".equals(type)) {
			uri = NewsFeedPlaceModel.getInstance().getUri();
		} else if ("102,103,104,107,110,2003,2004,2005,2006,2009"
				.equals(type)) {
			uri = NewsFeedShareModel.getInstance().getUri();
		} else if ("601,2012".equals(type)) {
			uri = NewsFeedBlogModel.getInstance().getUri();
		} else if ("profile_minifeed".equals(type)) {
			uri = ProfileMiniFeedModel.getInstance().getUri();
		}

		return uri;
	}

	/**
	 * Queries every row under the chosen URI, ordered by _id ascending, and appends one JsonObject
	 * per row to the returned array. Returns null when the resolver gives no cursor, when there
	 * are no rows, or when anything outside the per-row step throws. If one row fails while being
	 * read, reading stops and the rows built before it are returned. A failure on the first row
	 * therefore yields an empty array rather than null.
	 */
	public final JsonArray loadFeeds(Context context, String type, boolean isSpecial) {
		Cursor cursor = null;
		JsonArray newsfeedList = new JsonArray();
		JsonObject newsfeed = null;
		// Numbered comment and attachment columns exist here for slots 0 and 1 only, which matches
		// the cap of two applied when rows are written and read.
		String[] projection = { "id", "type", "source_id", "actor_id",
				"actor_name", "head_url", "head_link", "prefix", "title",
				"need_sid", "url", "description", "time", "comment_count",
				"origin_type", "origin_title", "origin_image",
				"origin_page_id", "origin_url", "is_checked",
				"url_of_attachement0", "url_of_attachement1",
				"url_of_attachement_size", "mainurl_of_attachement0",
				"mainurl_of_attachement1", "mainurl_of_attachement_size",
				"type_of_attachement0", "type_of_attachement1",
				"type_of_attachement_size", "src_of_attachement0",
				"src_of_attachement1", "src_of_attachement_size",
				"digest_of_attachement0", "digest_of_attachement1",
				"digest_of_attachement_size", "mediaid_of_attachement0",
				"mediaid_of_attachement1", "mediaid_of_attachement_size",
				"ownerid_of_attachement0", "ownerid_of_attachement1",
				"ownerid_of_attachement_size", "sourceid_by_share", "from_id",
				"from_name", "url_by_share", "video_url", "vide_support",
				"forward_status", "owner_source_id", "id_by_poi", "pid_by_poi",
				"name_by_poi", "address_by_poi", "comment_by_poi",
				"url_by_poi", "long_itude", "lat_itude", "page_image_url",
				"comment_by_share", "forward_comment",
				"username_of_comment0", "username_of_comment1",
				"content_of_comment0", "content_of_comment1",
				"time_of_comment0", "time_of_comment1",
				"username_of_comment_size", "vip_level", "photo_count",
				"actor_url" };

		try {
			cursor = context.getContentResolver().query(
					getFeedUri(type, isSpecial), projection, null, null,
					"_id ASC");
			// With no cursor the method returns null, and the finally block skips the close
			// because cursor is still null.
			if (cursor == null)
				return null;

			// An empty result also returns null, so callers get the same value for an empty table
			// as for a failed query.
			if (cursor.moveToFirst()) {
				// Fixed column indexes are resolved once, before the loop, and a missing one
				// throws into the outer catch. The numbered columns are looked up per row instead,
				// because how many of them are needed depends on that row's size columns.
				int ID_COL_INDEX = cursor.getColumnIndexOrThrow("id");
				int TYPE_COL_INDEX = cursor.getColumnIndexOrThrow("type");
				int SOURCEID_COL_INDEX = cursor
						.getColumnIndexOrThrow("source_id");
				int ACTORID_COL_INDEX = cursor.getColumnIndexOrThrow("actor_id");
				int ACTOR_NAME_COL_INDEX = cursor
						.getColumnIndexOrThrow("actor_name");
				int HEAD_URL_COL_INDEX = cursor.getColumnIndexOrThrow("head_url");
				int HEAD_LINK_COL_INDEX = cursor
						.getColumnIndexOrThrow("head_link");
				int PREFIX_COL_INDEX = cursor.getColumnIndexOrThrow("prefix");
				int TITLE_COL_INDEX = cursor.getColumnIndexOrThrow("title");
				int NEED_SID_COL_INDEX = cursor.getColumnIndexOrThrow("need_sid");
				int URL_COL_INDEX = cursor.getColumnIndexOrThrow("url");
				int DESCRIPTION_COL_INDEX = cursor
						.getColumnIndexOrThrow("description");
				int TIME_COL_INDEX = cursor.getColumnIndexOrThrow("time");
				int COMMENT_COUNT_COL_INDEX = cursor
						.getColumnIndexOrThrow("comment_count");
				int ORIGIN_TYPE_COL_INDEX = cursor
						.getColumnIndexOrThrow("origin_type");
				int ORIGIN_TITLE_COL_INDEX = cursor
						.getColumnIndexOrThrow("origin_title");
				int ORIGIN_IMAGE_COL_INDEX = cursor
						.getColumnIndexOrThrow("origin_image");
				int ORIGIN_PAGEID_COL_INDEX = cursor
						.getColumnIndexOrThrow("origin_page_id");
				int ORIGIN_URL_COL_INDEX = cursor
						.getColumnIndexOrThrow("origin_url");
				int IS_CHECKED_COL_INDEX = cursor
						.getColumnIndexOrThrow("is_checked");
				int URL_OF_ATTACHEMENT_SIZE_COL_INDEX = cursor
						.getColumnIndexOrThrow("url_of_attachement_size");
				// Reads the count for the mainurl columns, which fill largePicUrls and the
				// main_url key; the mediaid count is read through
				// MEDIAID_OF_ATTACHEMENT_SIZE_COL_INDEX.
				int MEDIA_ID_OF_ATTACHEMENT_SIZE_COL_INDEX = cursor
						.getColumnIndexOrThrow("mainurl_of_attachement_size");
				int TYPE_OF_ATTACHEMENT_SIZE_COL_INDEX = cursor
						.getColumnIndexOrThrow("type_of_attachement_size");
				int SRC_OF_ATTACHEMENT_SIZE_COL_INDEX = cursor
						.getColumnIndexOrThrow("src_of_attachement_size");
				int DIGEST_OF_ATTACHEMENT_SIZE_COL_INDEX = cursor
						.getColumnIndexOrThrow("digest_of_attachement_size");
				int MEDIAID_OF_ATTACHEMENT_SIZE_COL_INDEX = cursor
						.getColumnIndexOrThrow("mediaid_of_attachement_size");
				int OWNERID_OF_ATTACHEMENT_SIZE_COL_INDEX = cursor
						.getColumnIndexOrThrow("ownerid_of_attachement_size");
				int SOURCEID_BY_SHARE_COL_INDEX = cursor
						.getColumnIndexOrThrow("sourceid_by_share");
				int FROM_ID_COL_INDEX = cursor.getColumnIndexOrThrow("from_id");
				int FROM_NAME_COL_INDEX = cursor
						.getColumnIndexOrThrow("from_name");
				int URL_BY_SHARE_COL_INDEX = cursor
						.getColumnIndexOrThrow("url_by_share");
				int VIDEO_URL_COL_INDEX = cursor
						.getColumnIndexOrThrow("video_url");
				int VIDEO_SUPPORT_COL_INDEX = cursor
						.getColumnIndexOrThrow("vide_support");
				int FORWARD_STATUS_COL_INDEX = cursor
						.getColumnIndexOrThrow("forward_status");
				int OWNER_SOURCE_ID_COL_INDEX = cursor
						.getColumnIndexOrThrow("owner_source_id");
				int ID_BY_POI_COL_INDEX = cursor
						.getColumnIndexOrThrow("id_by_poi");
				int PID_BY_POI_COL_INDEX = cursor
						.getColumnIndexOrThrow("pid_by_poi");
				int NAME_BY_POI_COL_INDEX = cursor
						.getColumnIndexOrThrow("name_by_poi");
				int ADDRESS_BY_POI_COL_INDEX = cursor
						.getColumnIndexOrThrow("address_by_poi");
				int COMMENT_BY_POI_COL_INDEX = cursor
						.getColumnIndexOrThrow("comment_by_poi");
				int URL_BY_POI_COL_INDEX = cursor
						.getColumnIndexOrThrow("url_by_poi");
				int LONG_ITUDE_COL_INDEX = cursor
						.getColumnIndexOrThrow("long_itude");
				int LAT_ITUDE_COL_INDEX = cursor
						.getColumnIndexOrThrow("lat_itude");
				int PAGE_IMAGE_URL_COL_INDEX = cursor
						.getColumnIndexOrThrow("page_image_url");
				int COMMENT_BY_SHARE_COL_INDEX = cursor
						.getColumnIndexOrThrow("comment_by_share");
				int FORWARD_COMMENT_COL_INDEX = cursor
						.getColumnIndexOrThrow("forward_comment");
				int USERNAME_OF_COMMENT_SIZE_COL_INDEX = cursor
						.getColumnIndexOrThrow("username_of_comment_size");
				int VIP_LEVEL_COL_INDEX = cursor.getColumnIndexOrThrow("vip_level");
				int PHOTO_COUNT_COL_INDEX = cursor
						.getColumnIndexOrThrow("photo_count");
				int ACTOR_URL_COL_INDEX = cursor.getColumnIndexOrThrow("actor_url");

				boolean hasNext;
				// Each pass reads one row. hasNext is set only after the row's object has been
				// added, so the loop ends either when moveToNext finds no further row or when the
				// catch breaks out.
				do {
					try {
						long id = cursor.getLong(ID_COL_INDEX);
						long need_sid = cursor.getLong(NEED_SID_COL_INDEX);
						long forwardTypeInt = cursor.getLong(TYPE_COL_INDEX);
						long mSourceId = cursor.getLong(SOURCEID_COL_INDEX);
						long mOwnerId = cursor.getLong(ACTORID_COL_INDEX);
						String mOwnerName = cursor.getString(ACTOR_NAME_COL_INDEX);
						String mOwnerAvatar = cursor.getString(HEAD_URL_COL_INDEX);
						String headLink = cursor.getString(HEAD_LINK_COL_INDEX);
						String prefix = cursor.getString(PREFIX_COL_INDEX);
						String title = cursor.getString(TITLE_COL_INDEX);
						String url = cursor.getString(URL_COL_INDEX);
						long time = cursor.getLong(TIME_COL_INDEX);
						String description = cursor.getString(DESCRIPTION_COL_INDEX);
						String pageImageUrlString = cursor
								.getString(PAGE_IMAGE_URL_COL_INDEX);
						String[] linkTitles = null;
						String[] linkUrls = null;
						long[] linkIds = null;
						// The stored count, capped at two, decides how many numbered comment columns are read. For
						// example, a count of 2 reads username_of_comment0 and
						// username_of_comment1, then the matching content and time columns.
						int sum = cursor.getInt(USERNAME_OF_COMMENT_SIZE_COL_INDEX);
						if (sum > 2)
							sum = 2;
						// A zero or negative count leaves linkTitles, linkUrls and linkIds null,
						// which later keeps comment_list out of the object.
						if (sum > 0) {
							// All three comment arrays share the one capped count, so every
							// comment slot gets a name, a content and a time.
							int[] columnIndex = new int[sum];
							linkTitles = new String[sum];
							for (int i = 0; i < sum; i++) {
								columnIndex[i] = cursor.getColumnIndexOrThrow("username_of_comment" + i);
							}
							for (int i = 0; i < sum; i++) {
								linkTitles[i] = cursor.getString(columnIndex[i]);
							}

							linkUrls = new String[sum];
							columnIndex = new int[sum];
							for (int i = 0; i < sum; i++) {
								columnIndex[i] = cursor.getColumnIndexOrThrow("content_of_comment" + i);
							}
							for (int i = 0; i < sum; i++) {
								linkUrls[i] = cursor.getString(columnIndex[i]);
							}

							linkIds = new long[sum];
							columnIndex = new int[sum];
							for (int i = 0; i < sum; i++) {
								columnIndex[i] = cursor.getColumnIndexOrThrow("time_of_comment" + i);
							}
							for (int i = 0; i < sum; i++) {
								linkIds[i] = cursor.getLong(columnIndex[i]);
							}
						}

						// only the first two attachements have their own columns
						sum = cursor.getInt(URL_OF_ATTACHEMENT_SIZE_COL_INDEX);
						// Unlike the comment count, there is no check here for zero or less. Zero
						// gives empty arrays, and a negative stored count makes the array
						// allocation throw, which the row's catch turns into the end of reading.
						if (sum > 2)
							sum = 2;
						int[] thumbUrlIndex = new int[sum];
						String[] thumbUrls = new String[sum];
						for (int i = 0; i < sum; i++) {
							thumbUrlIndex[i] = cursor.getColumnIndexOrThrow("url_of_attachement" + i);
						}
						for (int i = 0; i < sum; i++) {
							thumbUrls[i] = cursor.getString(thumbUrlIndex[i]);
						}

						// Each attachment array is sized from its own size column, so the arrays
						// can differ in length. The build loop indexes every one of them by the
						// thumbUrls position, so any array shorter than thumbUrls throws there and
						// reading ends at this row.
						sum = cursor.getInt(MEDIA_ID_OF_ATTACHEMENT_SIZE_COL_INDEX);
						if (sum > 2)
							sum = 2;
						int[] largePicUrlIndex = new int[sum];
						String[] largePicUrls = new String[sum];
						for (int i = 0; i < sum; i++) {
							largePicUrlIndex[i] = cursor
									.getColumnIndexOrThrow("mainurl_of_attachement" + i);
						}
						for (int i = 0; i < sum; i++) {
							largePicUrls[i] = cursor.getString(largePicUrlIndex[i]);
						}

						// The remaining arrays map to output keys as follows: type columns to
						// type, src to src, digest to digest, mediaid to media_id and ownerid to
						// owner_id.
						sum = cursor.getInt(TYPE_OF_ATTACHEMENT_SIZE_COL_INDEX);
						if (sum > 2)
							sum = 2;
						int[] largeUrlIndex = new int[sum];
						String[] largeUrls = new String[sum];
						for (int i = 0; i < sum; i++) {
							largeUrlIndex[i] = cursor.getColumnIndexOrThrow("type_of_attachement" + i);
						}
						for (int i = 0; i < sum; i++) {
							largeUrls[i] = cursor.getString(largeUrlIndex[i]);
						}

						sum = cursor.getInt(SRC_OF_ATTACHEMENT_SIZE_COL_INDEX);
						if (sum > 2)
							sum = 2;
						int[] rawUrlIndex = new int[sum];
						String[] rawUrls = new String[sum];
						for (int i = 0; i < sum; i++) {
							rawUrlIndex[i] = cursor.getColumnIndexOrThrow("src_of_attachement" + i);
						}
						for (int i = 0; i < sum; i++) {
							rawUrls[i] = cursor.getString(rawUrlIndex[i]);
						}

						sum = cursor.getInt(DIGEST_OF_ATTACHEMENT_SIZE_COL_INDEX);
						if (sum > 2)
							sum = 2;
						int[] textUrlIndex = new int[sum];
						String[] textUrls = new String[sum];
						for (int i = 0; i < sum; i++) {
							textUrlIndex[i] = cursor.getColumnIndexOrThrow("digest_of_attachement" + i);
						}
						for (int i = 0; i < sum; i++) {
							textUrls[i] = cursor.getString(textUrlIndex[i]);
						}

						sum = cursor.getInt(MEDIAID_OF_ATTACHEMENT_SIZE_COL_INDEX);
						if (sum > 2)
							sum = 2;
						int[] mediaIdIndex = new int[sum];
						long[] medias = new long[sum];
						for (int i = 0; i < sum; i++) {
							mediaIdIndex[i] = cursor.getColumnIndexOrThrow("mediaid_of_attachement" + i);
						}
						for (int i = 0; i < sum; i++) {
							medias[i] = cursor.getLong(mediaIdIndex[i]);
						}

						sum = cursor.getInt(OWNERID_OF_ATTACHEMENT_SIZE_COL_INDEX);
						if (sum > 2)
							sum = 2;
						int[] userIdIndex = new int[sum];
						long[] userIds = new long[sum];
						for (int i = 0; i < sum; i++) {
							userIdIndex[i] = cursor.getColumnIndexOrThrow("ownerid_of_attachement" + i);
						}
						for (int i = 0; i < sum; i++) {
							userIds[i] = cursor.getLong(userIdIndex[i]);
						}

						// The share columns go into the share object unchanged, except that
						// vide_support is emitted as video_support.
						long sourceIdByShare = cursor
								.getLong(SOURCEID_BY_SHARE_COL_INDEX);
						long ownerIdByShare = cursor.getLong(FROM_ID_COL_INDEX);
						String ownerNameByShare = cursor
								.getString(FROM_NAME_COL_INDEX);
						String urlByShare = cursor.getString(URL_BY_SHARE_COL_INDEX);
						String videoUrlByShare = cursor
								.getString(VIDEO_URL_COL_INDEX);
						long videoSupport = cursor.getLong(VIDEO_SUPPORT_COL_INDEX);
						String commentByShare = cursor
								.getString(COMMENT_BY_SHARE_COL_INDEX);
						String forwardCommentByShare = cursor
								.getString(FORWARD_COMMENT_COL_INDEX);

						long originType = cursor.getLong(ORIGIN_TYPE_COL_INDEX);
						String originTitle = cursor.getString(ORIGIN_TITLE_COL_INDEX);
						String originImage = cursor.getString(ORIGIN_IMAGE_COL_INDEX);
						long originPageId = cursor.getLong(ORIGIN_PAGEID_COL_INDEX);
						String originUrl = cursor.getString(ORIGIN_URL_COL_INDEX);
						long isChecked = cursor.getLong(IS_CHECKED_COL_INDEX);

						String status = cursor.getString(FORWARD_STATUS_COL_INDEX);
						long statusSourceId = cursor
								.getLong(OWNER_SOURCE_ID_COL_INDEX);
						long placeId = cursor.getLong(ID_BY_POI_COL_INDEX);
						String pid = cursor.getString(PID_BY_POI_COL_INDEX);
						String pname = cursor.getString(NAME_BY_POI_COL_INDEX);
						String address = cursor.getString(ADDRESS_BY_POI_COL_INDEX);
						String comment = cursor.getString(COMMENT_BY_POI_COL_INDEX);
						String url_by_poi = cursor.getString(URL_BY_POI_COL_INDEX);
						long longitude = cursor.getLong(LONG_ITUDE_COL_INDEX);
						long latitude = cursor.getLong(LAT_ITUDE_COL_INDEX);
						long vipLevel = cursor.getLong(VIP_LEVEL_COL_INDEX);
						long photoCount = cursor.getLong(PHOTO_COUNT_COL_INDEX);
						String actorUrl = cursor.getString(ACTOR_URL_COL_INDEX);

						// Some output keys differ from their column names: actor_id becomes
						// user_id, actor_name user_name, need_sid link_type, origin_image
						// origin_img, is_checked page_checked and actor_url user_url.
						newsfeed = new JsonObject();

						newsfeed.putLong("id", id);
						newsfeed.putLong("type", forwardTypeInt);
						newsfeed.putLong("source_id", mSourceId);
						newsfeed.putLong("user_id", mOwnerId);
						newsfeed.put("user_name", mOwnerName);
						newsfeed.put("head_url", mOwnerAvatar);
						newsfeed.put("head_link", headLink);
						newsfeed.put("prefix", prefix);
						newsfeed.put("title", title);
						newsfeed.putLong("link_type", need_sid);
						newsfeed.put("url", url);
						newsfeed.put("description", description);
						newsfeed.putLong("time", time);

						// comment_count is copied straight from its column and does not depend on
						// how many comments were read. A row can report 10 while comment_list
						// holds at most two entries.
						newsfeed.putLong("comment_count", cursor.getLong(COMMENT_COUNT_COL_INDEX));

						newsfeed.putLong("origin_type", originType);
						newsfeed.put("origin_title", originTitle);
						newsfeed.put("origin_img", originImage);
						newsfeed.putLong("origin_page_id", originPageId);
						newsfeed.put("origin_url", originUrl);
						newsfeed.putLong("page_checked", isChecked);
						newsfeed.put("page_image_url", pageImageUrlString);

						JsonArray commentArray = new JsonArray();
						// comment_list is added only when at least one comment was read, so
						// readers must handle its absence. attachement_list, share, status_forward
						// and place are always added, even when empty or filled with zeros.
						if (linkTitles != null && linkTitles.length > 0) {
							JsonObject[] jsonComments = new JsonObject[linkTitles.length];
							for (int i = 0; i < linkTitles.length; i++) {
								jsonComments[i] = new JsonObject();
								jsonComments[i].put("user_name", linkTitles[i]);
								jsonComments[i].put("content", linkUrls[i]);
								jsonComments[i].putLong("time", linkIds[i]);
								commentArray.add(jsonComments[i]);
							}
							newsfeed.put("comment_list", commentArray);
						}

						JsonArray jsonAttachementList = new JsonArray();
						// For example, a stored url count of 3 is capped to 2, so two attachment
						// objects are built from slot 0 and slot 1 of every attachment array.
						JsonObject jsonAttachement[] = new JsonObject[thumbUrls.length];
						for (int i = 0; i < thumbUrls.length; i++) {
							jsonAttachement[i] = new JsonObject();
							jsonAttachement[i].put("url", thumbUrls[i]);
							jsonAttachement[i].put("main_url", largePicUrls[i]);
							jsonAttachement[i].put("type", largeUrls[i]);
							jsonAttachement[i].put("digest", textUrls[i]);
							jsonAttachement[i].put("src", rawUrls[i]);
							jsonAttachement[i].putLong("media_id", medias[i]);
							jsonAttachement[i].putLong("owner_id", userIds[i]);
							jsonAttachementList.add(jsonAttachement[i]);
						}

						newsfeed.put("attachement_list", jsonAttachementList);
						JsonObject shareJsonObject = new JsonObject();

						shareJsonObject.putLong("source_id", sourceIdByShare);
						shareJsonObject.putLong("owner_id", ownerIdByShare);
						shareJsonObject.put("owner_name", ownerNameByShare);
						shareJsonObject.put("url", urlByShare);
						shareJsonObject.put("video_url", videoUrlByShare);
						shareJsonObject.putLong("video_support", videoSupport);
						shareJsonObject.put("comment", commentByShare);
						shareJsonObject.put("forward_comment", forwardCommentByShare);
						newsfeed.put("share", shareJsonObject);

						// status_forward takes its owner from the same from_id and from_name
						// values as share; only status and source_id come from its own columns.
						JsonObject statusForward = new JsonObject();
						statusForward.put("status", status);
						statusForward.putLong("source_id", statusSourceId);
						statusForward.putLong("owner_id", ownerIdByShare);
						statusForward.put("owner_name", ownerNameByShare);
						newsfeed.put("status_forward", statusForward);

						JsonObject placeObject = new JsonObject();
						placeObject.putLong("id", placeId);
						placeObject.put("pid", pid);
						placeObject.put("pname", pname);
						placeObject.put("address", address);
						placeObject.put("comment", comment);
						placeObject.put("url", url_by_poi);
						placeObject.putLong("longitude", longitude);
						placeObject.putLong("latitude", latitude);
						newsfeed.put("place", placeObject);
						newsfeed.putLong("vip_level", vipLevel);
						newsfeed.putLong("photo_count", photoCount);
						newsfeed.put("user_url", actorUrl);

						// The object is added before moveToNext is called, so a row that builds
						// fully is kept even if advancing afterwards throws.
						newsfeedList.add(newsfeed);
						hasNext = cursor.moveToNext();
					} catch (Exception e) {
						// a broken row ends reading; the rows read so far are returned
						e.printStackTrace();
						break;
					}
				} while (hasNext);
			} else {
				return null;
			}
		} catch (Exception e) {
			// A failure here discards every row built so far and returns null; the finally block
			// still closes the cursor.
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every exit, including the early null returns, so an opened cursor is closed
			// exactly once.
			if (cursor != null) {
				cursor.close();
			}
		}
		return newsfeedList;
	}

	/**
	 * Deletes the rows whose id column equals the given id, which is passed as a decimal string
	 * argument. The row is found only under the URI that the same type and flag produced when it
	 * was inserted.
	 */
	public final void deleteFeed(Context context, String type, boolean isSpecial,
			long id) {
		context.getContentResolver().delete(getFeedUri(type, isSpecial),
				" id =? ", new String[] { String.valueOf(id) });
	}

	/**
	 * commentUsers, comments and times each need at least one element, because slot 0 is written
	 * unconditionally. When commentUsers has two or more entries, comments and times need two as
	 * well. The size column stores the full commentUsers length, so three users record 3 while
	 * only slots 0 and 1 are written, and loadFeeds caps the count back to 2. With a single user,
	 * the slot 1 columns keep their old values, but a stored size of 1 stops loadFeeds from
	 * reading them.
	 */
	public final void updateFeedComments(Context context, String type,
			boolean isSpecial, long id, String[] commentUsers,
			String[] comments, long[] times, long commentCount) {

		ContentValues values = new ContentValues();

		values.put("username_of_comment0", commentUsers[0]);
		values.put("content_of_comment0", comments[0]);
		values.put("time_of_comment0", times[0]);

		if (commentUsers.length > 1) {
			values.put("username_of_comment1", commentUsers[1]);
			values.put("content_of_comment1", comments[1]);
			values.put("time_of_comment1", times[1]);
		}

		values.put("username_of_comment_size", commentUsers.length);
		// comment_count is stored as given and is not derived from the arrays.
		values.put("comment_count", commentCount);

		// Only rows whose id matches are changed; an id with no matching row changes nothing.
		context.getContentResolver().update(getFeedUri(type, isSpecial), values,
				" id =? ", new String[] { String.valueOf(id) });

	}

	/**
	 * Converts every item before writing anything, then stores all rows with one bulkInsert. An
	 * element that is not a NewsfeedItem throws a ClassCastException before any row is inserted. A
	 * null list returns without touching the resolver, while an empty list still calls bulkInsert
	 * with an empty array.
	 */
	public final void insertFeeds(List items, Context context, String type,
			boolean isSpecial) {
		if (items == null)
			return;
		Vector<ContentValues> cv = new Vector<ContentValues>();
		for (Iterator itemIterator = items.iterator(); itemIterator.hasNext();) {
			NewsfeedItem nfItem = (NewsfeedItem) itemIterator.next();
			ContentValues values = new ContentValues();

			values.put("url", nfItem.getContent());
			values.put("id", nfItem.getCreateTime());
			values.put("type", nfItem.getType());
			values.put("source_id", nfItem.getSourceId());
			values.put("actor_id", nfItem.getUserId());
			values.put("actor_name", nfItem.getUserName());
			values.put("head_url", nfItem.getContent());
			values.put("head_link", nfItem.getHeadLink());
			values.put("prefix", nfItem.getPrefix());
			values.put("title", nfItem.getTitle());
			values.put("need_sid", nfItem.getOwnerId());
			values.put("url", nfItem.getUrl());
			values.put("description", nfItem.getDescription());
			values.put("time", nfItem.getTime());
			values.put("comment_count", nfItem.getCommentCount());
			values.put("origin_type", nfItem.getOriginType());
			values.put("origin_title", nfItem.getOriginTitle());
			values.put("origin_image", nfItem.getOriginImage());
			values.put("origin_page_id", nfItem.getOriginPageId());
			values.put("origin_url", nfItem.getOriginUrl());
			values.put("is_checked", nfItem.getPageChecked());
			values.put("page_image_url", nfItem.getPageImageUrl());
			values.put("comment_by_share", nfItem.getShareComment());
			values.put("forward_comment", nfItem.getContent());
			values.put("vip_level", nfItem.getVipLevel());
			values.put("photo_count", nfItem.getPhotoCount());
			values.put("actor_url", nfItem.getUserUrl());

			// The size column records the full length, while only the first two comments get
			// columns. getLinkUrls and getLinkIds must be at least as long as getLinkTitles.
			if (nfItem.getLinkTitles() != null) {
				int commentNum = nfItem.getLinkTitles().length;
				values.put("username_of_comment_size", commentNum);
				if (commentNum >= 2)
					commentNum = 2;

				for (int i = 0; i < commentNum; i++) {
					values.put("username_of_comment" + i,
							nfItem.getLinkTitles()[i]);
				}

				for (int i = 0; i < commentNum; i++) {
					values.put("content_of_comment" + i, nfItem.getLinkUrls()[i]);
				}

				for (int i = 0; i < commentNum; i++) {
					values.put("time_of_comment" + i, nfItem.getLinkIds()[i]);
				}
			}

			// Each attachment array is stored the same way. A null array leaves its size and
			// numbered columns unset; otherwise the size column gets the full length and at most
			// slots 0 and 1 get values. For example, five photo URLs store url_of_attachement_size
			// 5 but only url_of_attachement0 and url_of_attachement1.
			if(nfItem.getPhotoUrls() != null){
				values.put("url_of_attachement_size", nfItem.getPhotoUrls().length);
				int attaNum = nfItem.getPhotoUrls().length;
				if (attaNum >= 2)
					attaNum = 2;
				for (int i = 0; i < attaNum; i++)
					values.put("url_of_attachement" + i, nfItem.getPhotoUrls()[i]);
			}

			// loadFeeds builds one attachment per stored photo URL and reads every other
			// attachment array at the same slot. Each array below therefore needs at least as many
			// capped entries as getPhotoUrls for the row to read back.
			if (nfItem.getThumbUrls() != null) {
				values.put("mainurl_of_attachement_size", nfItem.getThumbUrls().length);
				int attaNum = nfItem.getThumbUrls().length;
				if (attaNum >= 2)
					attaNum = 2;
				for (int i = 0; i < attaNum; i++)
					values.put("mainurl_of_attachement" + i, nfItem.getThumbUrls()[i]);
			}

			if (nfItem.getLargeUrls() != null) {
				values.put("type_of_attachement_size", nfItem.getLargeUrls().length);
				int attaNum = nfItem.getLargeUrls().length;
				if (attaNum >= 2)
					attaNum = 2;
				for (int i = 0; i < attaNum; i++)
					values.put("type_of_attachement" + i, nfItem.getLargeUrls()[i]);
			}

			if (nfItem.getOriginalUrls() != null) {
				values.put("src_of_attachement_size", nfItem.getOriginalUrls().length);
				int attaNum = nfItem.getOriginalUrls().length;
				if (attaNum >= 2)
					attaNum = 2;
				for (int i = 0; i < attaNum; i++)
					values.put("src_of_attachement" + i, nfItem.getOriginalUrls()[i]);
			}

			if (nfItem.getTagNames() != null) {
				values.put("digest_of_attachement_size", nfItem.getTagNames().length);
				int attaNum = nfItem.getTagNames().length;
				if (attaNum >= 2)
					attaNum = 2;
				for (int i = 0; i < attaNum; i++)
					values.put("digest_of_attachement" + i, nfItem.getTagNames()[i]);
			}

			// getThumbIds fills the mediaid columns, which come back as media_id, and getPhotoIds
			// fills the ownerid columns, which come back as owner_id.
			if (nfItem.getThumbIds() != null) {
				values.put("mediaid_of_attachement_size", nfItem.getThumbIds().length);
				int attaNum = nfItem.getThumbIds().length;
				if (attaNum >= 2)
					attaNum = 2;
				for (int i = 0; i < attaNum; i++)
					values.put("mediaid_of_attachement" + i, nfItem.getThumbIds()[i]);
			}

			if (nfItem.getPhotoIds() != null) {
				values.put("ownerid_of_attachement_size", nfItem.getPhotoIds().length);
				int attaNum = nfItem.getPhotoIds().length;
				if (attaNum >= 2)
					attaNum = 2;
				for (int i = 0; i < attaNum; i++)
					values.put("ownerid_of_attachement" + i, nfItem.getPhotoIds()[i]);
			}

			// Share, forward and place fields are written for every item; from_id and from_name
			// later feed both the share and status_forward objects in loadFeeds.
			values.put("sourceid_by_share", nfItem.getShareSourceId());
			values.put("from_id", nfItem.getSourceOwnerId());
			values.put("from_name", nfItem.getSourceOwnerName());
			values.put("url_by_share", nfItem.getShareUrl());
			values.put("video_url", nfItem.getVideoUrl());
			values.put("vide_support", nfItem.getVideoSupport());
			values.put("forward_status", nfItem.getForwardStatus());
			values.put("owner_source_id", nfItem.getForwardSourceId());
			values.put("id_by_poi", nfItem.getLbsId());
			values.put("pid_by_poi", nfItem.getPid());
			values.put("name_by_poi", nfItem.getPlaceName());
			values.put("address_by_poi", nfItem.getAddress());
			values.put("comment_by_poi", nfItem.getPlaceComment());
			values.put("url_by_poi", nfItem.getPlaceUrl());
			values.put("long_itude", nfItem.getLongitude());
			values.put("lat_itude", nfItem.getLatitude());
			cv.add(values);
		}

		// bulkInsert takes an array, so the Vector is copied into one sized from cv, holding
		// exactly one entry per item.
		ContentValues cvs[] = new ContentValues[cv.size()];
		cv.copyInto(cvs);
		context.getContentResolver().bulkInsert(getFeedUri(type, isSpecial), cvs);
	}

	/**
	 * A null selection with no arguments deletes every row under the URI chosen for this type and
	 * flag.
	 */
	public final void clearFeeds(Context context, String type, boolean isSpecial) {
		context.getContentResolver().delete(getFeedUri(type, isSpecial),
				null, null);
	}
}
