/*
 * Turns one JSON object from the feed into a NewsfeedItem, with a separate static method for each
 * payload shape: general entries, action entries, notices, albums, whispers, status updates and
 * user entries. parseItem takes its type code from the JSON. Most other methods set a fixed code
 * from 9000 to 9009, and parseActionItem folds several raw category codes into one such code.
 * isKnownType checks a code against the knownTypes table. The methods share no state: each builds
 * a fresh item and returns it, and any field a method does not touch keeps whatever a new
 * NewsfeedItem starts with.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Builds NewsfeedItem objects from feed JSON. Each parse method copies values by fixed key, and
 * most also tag the item with a fixed code through setType.
 */
public class NewsfeedFactory {
	/**
	 * Type codes accepted by isKnownType. The lookup is a linear scan, so order does not matter,
	 * and adding a code here is enough for isKnownType to accept it.
	 */
	private static final int[] knownTypes = {
		102, 103, 104, 107, 110, 501, 
		502, 601, 701, 709, 1101, 1104, 
		2002, 2003, 2004, 2005, 2006, 2008, 2009, 2012, 2013, 2015, 
		8001, 8002, 8003, 8004, 8906
		};
	public NewsfeedFactory() {
	}
	/**
	 * Reads the top-level fields first, then parallel arrays from the attachment and comment
	 * lists, then the optional share, status_forward and place objects. Each optional block is
	 * applied only when it is present and non-empty, so a missing or empty block leaves its fields
	 * untouched.
	 */
	public static NewsfeedItem parseItem(JsonObject jsonData) {
		NewsfeedItem item = new NewsfeedItem();
		item.setId(jsonData.getLong("id"));
		// Narrowing to int keeps the low 32 bits; the same holds for comment_count, origin_type
		// and photo_count below.
		item.setType((int)jsonData.getLong("type"));
		item.setSourceId(jsonData.getLong("source_id"));
		item.setUserId(jsonData.getLong("user_id"));
		item.setUserName(jsonData.getString("user_name"));
		item.setUserUrl(jsonData.getString("user_url"));
		item.setHeadUrl(jsonData.getString("head_url"));
		item.setHeadLink(jsonData.getString("head_link"));
		item.setPrefix(jsonData.getString("prefix"));
		item.setTitle(jsonData.getString("title"));
		item.setOwnerId(jsonData.getLong("link_type"));
		item.setUrl(jsonData.getString("url"));
		item.setDescription(jsonData.getString("description"));
		item.setTime(jsonData.getLong("time"));
		item.setCommentCount((int)jsonData.getLong("comment_count"));
		item.setPageImageUrl(jsonData.getString("page_image_url"));
		item.setOriginType((int)jsonData.getLong("origin_type"));
		item.setOriginTitle(jsonData.getString("origin_title"));
		item.setOriginImage(jsonData.getString("origin_img"));
		item.setOriginPageId(jsonData.getLong("origin_page_id"));
		item.setOriginUrl(jsonData.getString("origin_url"));
		item.setPageChecked(jsonData.getLong("page_checked"));
		item.setVipLevel(jsonData.getLong("vip_level"));
		item.setPhotoCount((int)jsonData.getLong("photo_count"));
		JsonArray attachmentList = jsonData.getJsonArray("attachement_list");
		// A null or empty list skips the whole block, so the attachment arrays stay unset rather
		// than becoming zero-length.
		if (attachmentList != null && attachmentList.size() > 0) {
			int count = attachmentList.size();
			JsonObject[] attachmentData = new JsonObject[count];
			attachmentList.copyInto(attachmentData);
			String[] photo_Items = new String[count];
			String[] thumb_Items = new String[count];
			String[] tagNames = new String[count];
			String[] largeUrls = new String[count];
			String[] originalUrls = new String[count];
			long[] photoIds = new long[count];
			long[] thumbIds = new long[count];
			// Every array was sized to count and is filled at the same index, so entry i of each
			// comes from the same attachment; three attachments give seven three-element arrays.
			for (int i = 0; i < count; i++) {
				photo_Items[i] = attachmentData[i].getString("url");
				thumb_Items[i] = attachmentData[i].getString("main_url");
				largeUrls[i] = attachmentData[i].getString("type");
				tagNames[i] = attachmentData[i].getString("digest");
				originalUrls[i] = attachmentData[i].getString("src");
				photoIds[i] = attachmentData[i].getLong("media_id");
				thumbIds[i] = attachmentData[i].getLong("owner_id");
			}
			item.setPhotoUrls(photo_Items);
			item.setThumbUrls(thumb_Items);
			item.setLargeUrls(largeUrls);
			item.setOriginalUrls(originalUrls);
			item.setTagNames(tagNames);
			item.setThumbIds(photoIds);
			item.setPhotoIds(thumbIds);
		}
		JsonArray commentList = jsonData.getJsonArray("comment_list");
		// Same rule as the attachment list: only a non-empty comment list produces the three
		// arrays, all of length count and filled index by index from the same comment.
		if (commentList != null && commentList.size() > 0) {
			int count = commentList.size();
			JsonObject[] commentData = new JsonObject[count];
		    commentList.copyInto(commentData);
			String[] linkUrls = new String[count];
			String[] linkTitles = new String[count];
			long[] linkIds = new long[count];
			for (int i = 0; i < count; i++) {
				linkUrls[i] = commentData[i].getString("user_name");
				linkTitles[i] = commentData[i].getString("content");
				linkIds[i] = commentData[i].getLong("time");
			}
			item.setLinkTitles(linkUrls);
			item.setLinkUrls(linkTitles);
			item.setLinkIds(linkIds);
		}
		JsonArray likeList = jsonData.getJsonArray("likes");
		if (likeList != null) {
			likeList.size();
		}
		// The share block and the status_forward block below both write sourceOwnerId and
		// sourceOwnerName. status_forward runs second, so when both blocks are present and
		// non-empty its owner values replace the share values.
		JsonObject shareData = jsonData.getJsonObject("share");
		if (shareData != null && shareData.size() > 0) {
			item.setShareSourceId(shareData.getLong("source_id"));
			item.setSourceOwnerId(shareData.getLong("owner_id"));
			item.setSourceOwnerName(shareData.getString("owner_name"));
			item.setShareComment(shareData.getString("comment"));
			item.setContent(shareData.getString("forward_comment"));
			item.setShareUrl(shareData.getString("url"));
			item.setVideoUrl(shareData.getString("video_url"));
			item.setVideoSupport((int) shareData.getLong("video_support"));
		}
		JsonObject statusForwardData = jsonData.getJsonObject("status_forward");
		if (statusForwardData != null && statusForwardData.size() > 0) {
			item.setForwardStatus(statusForwardData.getString("status"));
			item.setForwardSourceId(statusForwardData.getLong("source_id"));
			item.setSourceOwnerId(statusForwardData.getLong("owner_id"));
			item.setSourceOwnerName(statusForwardData.getString("owner_name"));
		}

		// Location fields come from place only when it is a non-empty object; longitude and
		// latitude are read with getLong like the other numeric keys.
		JsonObject lbsData = jsonData.getJsonObject("place");
		if (lbsData != null && lbsData.size() > 0) {
			item.setLbsId(lbsData.getLong("id"));
			item.setPid(lbsData.getString("pid"));
			item.setPlaceName(lbsData.getString("pname"));
			item.setAddress(lbsData.getString("address"));
			item.setPlaceComment(lbsData.getString("comment"));
			item.setPlaceUrl(lbsData.getString("url"));
			item.setLongitude(lbsData.getLong("longitude"));
			item.setLatitude(lbsData.getLong("latitude"));
		}
		
		return item;
	}
	
	
	/**
	 * The type argument only picks the prefix text, while the category read from the JSON picks
	 * which fields are copied and which fixed type code is set. The id argument is used only to
	 * build the head image URL; the item id comes from the JSON id key.
	 */
	public static NewsfeedItem parseActionItem(JsonObject jsonData, int type, long id) {
		// Read before the switch because it selects the branch. Each branch accepts two raw codes
		// plus its own target code, so 22 and 9005 both land in the branch that sets type 9005.
		int category = (int) jsonData.getLong("type");
		NewsfeedItem item = new NewsfeedItem();
		String typeString = "";
		// Any type other than 1 or 2 leaves the prefix empty. The prefix is stored only inside the
		// category branches, so with an unknown category it is never set.
		switch (type) {
		case 1:
			typeString = "分享";
			break;
		case 2:
			typeString = "收藏";
			break;
		default:
			break;
		}
		// These two fields are copied before the switch, for every category, so an unmatched
		// category still yields an item with content and comment count set.
		item.setContent(jsonData.getString("forward_comment"));
		item.setCommentCount((int) jsonData.getLong("comment_count"));
		switch (category) {
		case 1:
		case 20:
		case 9004:
			item.setTime(jsonData.getLong("time"));
			item.setId(jsonData.getLong("id"));
			item.setSourceId(jsonData.getLong("id"));
			item.setPrefix(typeString);
			item.setType(9004);
			item.setShareSourceId(jsonData.getLong("source_id"));
			item.setSourceOwnerId(jsonData.getLong("source_owner_id"));
			item.setSourceOwnerName(jsonData.getString("source_owner_name"));
			item.setDescription(jsonData.getString("description"));
			item.setTitle(jsonData.getString("title"));
			item.setHeadUrl("http://img.example/gn?op=resize&w=50&h=50&p=" + id);
			break;
		case 2:
		case 22:
		case 9005: {
			item.setTime(jsonData.getLong("time"));
			item.setId(jsonData.getLong("id"));
			item.setSourceId(jsonData.getLong("id"));
			item.setPrefix(typeString);
			// The single thumb id is the entry's source_id, while shareSourceId in this branch
			// comes from album_info instead.
			long [] thumbIds = new long[1];
			thumbIds[0] = jsonData.getLong("source_id");
			item.setThumbIds(thumbIds);
			item.setType(9005);
			item.setSourceOwnerId(jsonData.getLong("source_owner_id"));
			item.setSourceOwnerName(jsonData.getString("source_owner_name"));
			JsonObject albumInfo = jsonData.getJsonObject("album_info");
			String title = "";
			// A missing album_info leaves the title empty and shareSourceId at 0; the two reads
			// are guarded separately.
			if (albumInfo != null)
			    title = albumInfo.getString("title");
			item.setTitle(title);
			long aid = 0;
			if (albumInfo != null)
			    aid = albumInfo.getLong("id");
			
			item.setShareSourceId(aid);
			item.setDescription(jsonData.getString("description"));
			String [] photoUrls = new String[1];
			photoUrls[0] = jsonData.getString("photo");
			item.setPhotoUrls(photoUrls);
			// A one-element array holding the fixed word photo goes through setLargeUrls, as in
			// the other branches that carry one photo.
			String[] types = new String[1];
			types[0] = "photo";
			item.setLargeUrls(types);
			item.setHeadUrl("http://img.example/gn?op=resize&w=50&h=50&p=" + id);
			break;
		}
		case 6:
		case 21:
		case 9007: {
			item.setTime(jsonData.getLong("time"));
			item.setId(jsonData.getLong("id"));
			item.setSourceId(jsonData.getLong("id"));
			item.setShareSourceId(jsonData.getLong("source_id"));
			item.setType(9007);
			item.setSourceOwnerId(jsonData.getLong("source_owner_id"));
			item.setSourceOwnerName(jsonData.getString("source_owner_name"));
			item.setTitle(jsonData.getString("title"));
			item.setPrefix(typeString);
			item.setShareUrl(jsonData.getString("url"));
			item.setDescription(jsonData.getString("description"));
			String [] photoUrls = new String[1];
			photoUrls[0] = jsonData.getString("photo");
			item.setPhotoUrls(photoUrls);
			String[] types = new String[1];
			types[0] = "photo";
			item.setLargeUrls(types);
			item.setHeadUrl("http://img.example/gn?op=resize&w=50&h=50&p=" + id);
			break;
		}
		case 8:
		case 136:
		case 9003: {
			item.setTime(jsonData.getLong("time"));
			item.setId(jsonData.getLong("id"));
			item.setSourceId(jsonData.getLong("id"));
			item.setPrefix(typeString);
			item.setType(9003);
			item.setShareSourceId(jsonData.getLong("source_id"));
			item.setSourceOwnerId(jsonData.getLong("source_owner_id"));
			item.setSourceOwnerName(jsonData.getString("source_owner_name"));
			item.setTitle(jsonData.getString("title"));
			String [] photoUrls = new String[1];
			photoUrls[0] = jsonData.getString("photo");
			item.setPhotoUrls(photoUrls);
			String[] types = new String[1];
			types[0] = "photo";
			item.setLargeUrls(types);
			item.setHeadUrl("http://img.example/gn?op=resize&w=50&h=50&p=" + id);
			break;
		}
		// Only this branch also copies the video fields and user_name from the entry.
		case 10:
		case 23:
		case 9006: {
			item.setTime(jsonData.getLong("time"));
			item.setType(9006);
			item.setId(jsonData.getLong("id"));
			item.setSourceId(jsonData.getLong("id"));
			item.setShareSourceId(jsonData.getLong("source_id"));
			item.setPrefix(typeString);
			item.setSourceOwnerId(jsonData.getLong("source_owner_id"));
			item.setSourceOwnerName(jsonData.getString("source_owner_name"));
			item.setTitle(jsonData.getString("title"));
			String [] photoUrls = new String[1];
			photoUrls[0] = jsonData.getString("photo");
			item.setPhotoUrls(photoUrls);
			String[] types = new String[1];
			types[0] = "photo";
			item.setLargeUrls(types);
			item.setShareUrl(jsonData.getString("url"));
			item.setVideoUrl(jsonData.getString("video_url"));
			item.setVideoSupport((int) jsonData.getLong("video_support"));
			item.setUserName(jsonData.getString("user_name"));
			item.setHeadUrl("http://img.example/gn?op=resize&w=50&h=50&p=" + id);
			break;
		}
		// An unknown category sets no type, id or time; the item keeps only the content and
		// comment count set above.
		default:
			break;
		}
		return item;
	}
	
	/**
	 * Builds a notice with fixed type 9001 and an empty prefix. The id argument is used only for
	 * the head image URL; the item id comes from the JSON id key.
	 */
	public static NewsfeedItem parseNoticeItem(JsonObject jsonData, long id) {
		NewsfeedItem item = new NewsfeedItem();
		item.setType(9001);
		item.setPrefix("");
		item.setId(jsonData.getLong("id"));
		item.setSourceId(jsonData.getLong("id"));
		item.setFromName(jsonData.getString("cate"));
		item.setTitle(jsonData.getString("title"));
		item.setDescription(jsonData.getString("content"));
		item.setTime(jsonData.getLong("time"));
		item.setEncryption(jsonData.getLong("visible"));
		// A visible value of 0 is replaced by 99, so visible=0 stores 99 while visible=2 stays 2.
		if (item.getEncryption() == 0) {
			item.setEncryption(99);
		}
		item.setHeadUrl("http://img.example/gn?op=resize&w=50&h=50&p=" + id);
		item.setCommentCount((int) jsonData.getLong("comment_count"));
		return item;
	}
	
	/**
	 * Zero is rejected before the scan. Any other value returns true on its first match in
	 * knownTypes, so 2003 gives true and 2001 gives false.
	 */
	public static boolean isKnownType(int type) {
		boolean IsKnown = false;
		if (type != 0) {
		    for (int t : knownTypes) {
		    	if (t == type) {
		    		return true;
		    	}
		    }
		}
		return IsKnown;
	}
	
	/**
	 * Parses an album. If has_password is 1, encryption becomes 4 whatever visible holds.
	 * Otherwise encryption takes visible, with 0 replaced by 99. For example, has_password=0 and
	 * visible=0 gives 99.
	 */
	public static NewsfeedItem parseAlbumItem(JsonObject jsonData) {
		NewsfeedItem item = new NewsfeedItem();
		item.setId(jsonData.getLong("id"));
		item.setSourceId(jsonData.getLong("id"));
		item.setUserId(jsonData.getLong("user_id"));
		item.setAlbumSize((int)jsonData.getLong("size"));
		item.setPrefix("");
		item.setTitle(jsonData.getString("title"));
		item.setTime(jsonData.getLong("create_time"));
		item.setType(9000);
		// has_password is kept in visitTime and visible in visibility. The encryption choice below
		// reads both back through the getters, so these two calls must come before it.
		item.setVisitTime(jsonData.getLong("has_password"));
		item.setVisibility(jsonData.getLong("visible"));
		// Only album_type 3 marks the item as top; any other value gives false.
		item.setTop(jsonData.getLong("album_type") == 3);
		item.setEncryption(item.getVisitTime() == 1 ? 4 : item.getVisibility());
		if (item.getEncryption() == 0) {
			item.setEncryption(99);
		}
		// The album carries one cover image, so each array has a single entry: the tag name is
		// empty and the large-url slot holds the fixed word photo.
		String [] tagNames = new String[1];
		String [] photoUrls = new String[1];
		String [] types = new String[1];
		String [] thumbUrls = new String[1];
		tagNames[0] = "";
		photoUrls[0] = jsonData.getString("img");
		types[0] = "photo";
		thumbUrls[0] = jsonData.getString("main_img");
		item.setTagNames(tagNames);
		item.setPhotoUrls(photoUrls);
		item.setLargeUrls(types);
		item.setThumbUrls(thumbUrls);
		// The link uses the user id stored by setUserId above, so this must stay after that
		// call. A user id of 7 gives a link ending in "p=7".
		item.setHeadUrl("http://img.example/gn?op=resize&w=50&h=50&p=" + item.getUserId());
		item.setCommentCount((int) jsonData.getLong("comment_count"));
		return item;
	}

	/**
	 * Builds a whisper with fixed type 9008. Unlike most methods here, it takes the head URL
	 * straight from the JSON and sets no comment count or prefix.
	 */
	public static NewsfeedItem parseWhisperItem(JsonObject jsonData) {
		NewsfeedItem item = new NewsfeedItem();	
		item.setType(9008);
		item.setUserName(jsonData.getString("user_name"));
		item.setUserId(jsonData.getLong("user_id"));
		item.setId(jsonData.getLong("id"));
		item.setSourceId(jsonData.getLong("id"));
		item.setDescription(jsonData.getString("content"));
		item.setHeadUrl(jsonData.getString("head_url"));
		// Locked only when whisper is exactly 1; 0, 2 or any other value leaves it unlocked.
		item.setLocked(jsonData.getLong("whisper") == 1); 
		item.setTime(jsonData.getLong("time"));
		return item;
	}


	/**
	 * Builds a status update with fixed type 9002. The origin and lbs_data blocks are checked only
	 * for null, not for emptiness as in parseItem, so an empty object still runs every read in its
	 * block.
	 */
	public static NewsfeedItem parseStatusItem(JsonObject jsonData) {
		NewsfeedItem item = new NewsfeedItem();
		item.setId(jsonData.getLong("id"));
		item.setSourceId(jsonData.getLong("id"));
		item.setUserId(jsonData.getLong("user_id"));
		item.setUserName(jsonData.getString("user_name"));
		item.setTitle(jsonData.getString("content"));
		JsonObject originStatusData = jsonData.getJsonObject("origin");
		if (originStatusData != null) {
			item.setShareSourceId(originStatusData.getLong("id"));
			item.setSourceOwnerId(originStatusData.getLong("user_id"));
			item.setSourceOwnerName(originStatusData.getString("user_name"));
			item.setForwardStatus(originStatusData.getString("content"));
		}

		JsonObject lbsData = jsonData.getJsonObject("lbs_data");
		if (lbsData != null) {
			item.setPlaceName(lbsData.getString("pname"));
			item.setLongitude(lbsData.getLong("longitude"));
			item.setLatitude(lbsData.getLong("latitude"));
			item.setLbsId(lbsData.getLong("id"));
			item.setPid(lbsData.getString("pid"));
		}

		item.setType(9002);
		item.setTime(jsonData.getLong("time"));
		// Built from the user id stored at the top of the method, so this call must stay after
		// setUserId.
		item.setHeadUrl("http://img.example/gn?op=resize&w=50&h=50&p=" + item.getUserId());
		item.setCommentCount((int) jsonData.getLong("comment_count"));
		return item;
	}


	/**
	 * Builds a user entry with fixed type 9009. The JSON supplies no id for it, so one is derived
	 * below from the user id and name.
	 */
	public static NewsfeedItem parseUserItem(JsonObject jsonData) {
		NewsfeedItem item = new NewsfeedItem();
		item.setUserId(jsonData.getLong("user_id"));
		item.setUserName(jsonData.getString("user_name"));
		item.setTime(jsonData.getLong("time"));
		// gender is stored through setPosition, narrowed to int.
		item.setPosition((int) jsonData.getLong("gender"));
		// Friend only when is_friend is exactly 1.
		item.setFriend(jsonData.getLong("is_friend") == 1);
		item.setHeadUrl("http://img.example/gn?op=resize&w=50&h=50&p=" + item.getUserId());
		// The id is the String hash of the user id followed by getUserName(). With id 42
		// and name "a", the hashed string is "42a". The int hash is widened to long, so it can be
		// negative.
		item.setId((long) ("" + item.getUserId() + item.getUserName()).hashCode());
		// share_friends_count is read only for users other than the current one, and only when
		// isFriend() is false. Otherwise level keeps its default.
		if (item.getUserId() != Variables.userId && !item.isFriend()) {
			item.setLevel((int) jsonData.getLong("share_friends_count"));
		}
		item.setType(9009);
		return item;
	}
	
	
}
