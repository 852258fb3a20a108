/*
 * String constants naming the columns of a news feed row, with _ID and _COUNT inherited from
 * BaseColumns. Nothing here runs; each value is the exact key used in SQL, ContentValues and
 * cursors. Given this class, BaseModel.initProjectMap maps every one of these values, including
 * the inherited ones, to itself. Renaming a value changes the column name it refers to, while
 * renaming a constant does not.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public final class BaseNewsFeedModel$NewsFeed implements BaseColumns {
    /**
     * This value and SUGGEST_COLUMN_QUERY match the Android SearchManager suggestion column names,
     * so a cursor exposing them can feed the system search suggestion list.
     */
    public static final String SUGGEST_COLUMN_TEXT_1 = "suggest_text_1";

    public static final String SUGGEST_COLUMN_QUERY = "suggest_intent_query";

    
    /**
     * A separate column called "id", distinct from the "_id" row key inherited from BaseColumns.
     */
    public static final String ID = "id";
	
    public static final String ORIGIN_TYPE = "origin_type";
    
    public static final String ORIGIN_TITLE = "origin_title";
    
    public static final String ORIGIN_URL = "origin_url";
    
    public static final String ORIGIN_PAGE_ID = "origin_page_id";
    
    public static final String PAGE_IMAGE_URL = "page_image_url";
    public static final String OWNER_SOURCE_ID= "owner_source_id";
    
    public static final String VIDE_SUPPORT= "vide_support";
    public static final String SOURCE_ID= "source_id";
    public static final String ACTOR_ID= "actor_id";
    public static final String ACTOR_NAME= "actor_name";
    public static final String ACTOR_URL= "actor_url";
    
    public static final String PREFIX= "prefix";
    
    public static final String TYPE= "type";
    
    public static final String DESCRIPTION = "description";
    
    /**
     * Seven attachment attributes follow the same four-name pattern: a base name, variants ending
     * in 0 and 1, and a _size name. They are mainurl, type, src, mediaid, ownerid, digest and url.
     */
    public static final String MAINURL_OF_ATTACHEMENT="mainurl_of_attachement";
    public static final String MAINURL_OF_ATTACHEMENT0="mainurl_of_attachement0";
    public static final String MAINURL_OF_ATTACHEMENT1="mainurl_of_attachement1";
    public static final String MAINURL_OF_ATTACHEMENT_SIZE="mainurl_of_attachement_size";
    public static final String TYPE_OF_ATTACHEMENT="type_of_attachement";
    public static final String TYPE_OF_ATTACHEMENT0="type_of_attachement0";
    public static final String TYPE_OF_ATTACHEMENT1="type_of_attachement1";
    public static final String TYPE_OF_ATTACHEMENT_SIZE="type_of_attachement_size";
    public static final String SRC_OF_ATTACHEMENT="src_of_attachement";
    public static final String SRC_OF_ATTACHEMENT0="src_of_attachement0";
    public static final String SRC_OF_ATTACHEMENT1="src_of_attachement1";
    public static final String SRC_OF_ATTACHEMENT_SIZE="src_of_attachement_size";
    public static final String MEDIAID_OF_ATTACHEMENT="mediaid_of_attachement";
    public static final String MEDIAID_OF_ATTACHEMENT0="mediaid_of_attachement0";
    public static final String MEDIAID_OF_ATTACHEMENT1="mediaid_of_attachement1";
    public static final String MEDIAID_OF_ATTACHEMENT_SIZE="mediaid_of_attachement_size";
    public static final String OWNERID_OF_ATTACHEMENT="ownerid_of_attachement";
    public static final String OWNERID_OF_ATTACHEMENT0="ownerid_of_attachement0";
    public static final String OWNERID_OF_ATTACHEMENT1="ownerid_of_attachement1";
    public static final String OWNERID_OF_ATTACHEMENT_SIZE="ownerid_of_attachement_size";
    public static final String DIGEST_OF_ATTACHEMENT="digest_of_attachement";
    public static final String DIGEST_OF_ATTACHEMENT0="digest_of_attachement0";
    public static final String DIGEST_OF_ATTACHEMENT1="digest_of_attachement1";
    public static final String DIGEST_OF_ATTACHEMENT_SIZE="digest_of_attachement_size";
    public static final String URL_OF_ATTACHEMENT="url_of_attachement";
    public static final String URL_OF_ATTACHEMENT0="url_of_attachement0";
    public static final String URL_OF_ATTACHEMENT1="url_of_attachement1";
    public static final String URL_OF_ATTACHEMENT_SIZE="url_of_attachement_size";
    
    public static final String TIME = "time";
    
    /**
     * Comment content and time each have base, 0 and 1 variants. Only username also has a _size
     * name.
     */
    public static final String CONTENT_OF_COMMENT0 = "content_of_comment0";
    public static final String TIME_OF_COMMENT0 ="time_of_comment0";
    public static final String CONTENT_OF_COMMENT = "content_of_comment";
    public static final String TIME_OF_COMMENT ="time_of_comment";
    public static final String CONTENT_OF_COMMENT1 = "content_of_comment1";
    public static final String TIME_OF_COMMENT1 ="time_of_comment1";
    public static final String USERNAME_OF_COMMENT_SIZE = "username_of_comment_size";
    public static final String USERNAME_OF_COMMENT0 = "username_of_comment0";
    public static final String USERNAME_OF_COMMENT = "username_of_comment";
    public static final String USERNAME_OF_COMMENT1 = "username_of_comment1";
    
    public static final String COMMENT_COUNT ="comment_count";
    
    public static final String FROM_ID ="from_id";
    
    public static final String FROM_NAME ="from_name";
    
    /**
     * Same string as the HEAD_URL constants in the account and profile head column classes, so all
     * three refer to a column named head_url.
     */
    public static final String HEAD_URL ="head_url";
    
    /**
     * Six columns share the by_poi suffix: name, comment, pid, url, address and id.
     */
    public static final String NAME_BY_POI ="name_by_poi";
    
    public static final String COMMENT_BY_POI ="comment_by_poi";
    
    public static final String PID_BY_POI ="pid_by_poi";
    
    public static final String URL_BY_POI ="url_by_poi";
    
    public static final String ADDRESS_BY_POI ="address_by_poi";
    
    public static final String ID_BY_POI ="id_by_poi";
    
    /**
     * Share-related columns: comment_by_share, url_by_share and sourceid_by_share, with
     * forward_status and forward_comment between them.
     */
    public static final String COMMENT_BY_SHARE = "comment_by_share";
    
    public static final String FORWARD_STATUS = "forward_status";
    
    public static final String FORWARD_COMMENT = "forward_comment";
    
    public static final String URL_BY_SHARE = "url_by_share";
    
    public static final String SOURCEID_BY_SHARE = "sourceid_by_share";

    public static final String TITLE = "title";
    
    public static final String URL = "url";
    
    /**
     * The constant name and value differ; the column is origin_image.
     */
    public static final String ORIGIN_IMG = "origin_image";
    
    /**
     * The values keep the spellings long_itude and lat_itude, and lookups must use these exact
     * strings.
     */
    public static final String  LONG_ITUDE= "long_itude";
    
    public static final String  LAT_ITUDE= "lat_itude";
    
    public static final String  IS_CHECKED= "is_checked";
    
    public static final String  NEED_SID= "need_sid";
    
    public static final String  PHOTO_COUNT= "photo_count";
    
    public static final String VIDEO_URL="video_url";
    
    /**
     * Same value as BaseProfileHeadModel$ProfileHead.VIP_LEVEL.
     */
    public static final String VIP_LEVEL="vip_level";

    /**
     * A separate column from HEAD_URL; both exist in this class.
     */
    public static final String  HEAD_LINK= "head_link";
}
