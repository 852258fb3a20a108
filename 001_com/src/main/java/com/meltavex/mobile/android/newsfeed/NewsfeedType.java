/*
 * Shared constants: a set of int codes, plus string names for feed and profile broadcast actions
 * with the key strings declared beside them. Interface fields are implicitly public static final,
 * so the CODE_ entries without modifiers are compile-time constants just like the explicit ones.
 * Any class implementing or referencing the interface can use them.
 */
package com.meltavex.mobile.android.newsfeed;

public interface NewsfeedType {
    /**
     * Plain int codes with no mapping or description here; changing a value changes every
     * comparison made against it, while renaming a constant does not.
     */
    int CODE_0 = 0;
    int CODE_8001 = 8001;
    int CODE_8002 = 8002;
    int CODE_8003 = 8003;
    int CODE_8004 = 8004;
    int CODE_9000 = 9000;
    int CODE_9001 = 9001;
    int CODE_9002 = 9002;
    int CODE_9003 = 9003;
    int CODE_9004 = 9004;
    int CODE_9005 = 9005;
    int CODE_9006 = 9006;
    int CODE_9007 = 9007;
    int CODE_9008 = 9008;
    int CODE_9009 = 9009;
    int CODE_9011 = 9011;
    int CODE_102 = 102;
    int CODE_103 = 103;
    int CODE_104 = 104;
    int CODE_107 = 107;
    int CODE_110 = 110;
    int CODE_501 = 501;
    int CODE_502 = 502;
    int CODE_601 = 601;
    int CODE_701 = 701;
    int CODE_709 = 709;
    int CODE_1101 = 1101;
    int CODE_1104 = 1104;
    int CODE_2002 = 2002;
    int CODE_2003 = 2003;
    int CODE_2004 = 2004;
    int CODE_2005 = 2005;
    int CODE_2006 = 2006;
    int CODE_2008 = 2008;
    int CODE_2009 = 2009;
    int CODE_2012 = 2012;
    int CODE_2013 = 2013;
    int CODE_2015 = 2015;
    int CODE_8906 = 8906;
    /**
     * The key text is PID; anything stored or looked up under it has to use this exact string.
     */
    public static final String PID_KEY = "PID";
    /**
     * The ACTION_ strings use the package-qualified form common for Android Intent actions; sender
     * and receiver match by exact string, so both sides have to use these constants.
     */
    public static final String ACTION_DELETE_FEED = "com.meltavex.mobile.android.DELETE_FEED_ACTION";
    public static final String EXTRA_DELETE_FEED_ID = "DELETE_FEED_ID";
    public static final String ACTION_UPDATE_FEED = "com.meltavex.mobile.android.UPDATE_FEED_ACTION";
    /**
     * Unlike its neighbours this key has no EXTRA_ prefix; its text is UPDATE_FEED_ID.
     */
    public static final String UPDATE_FEED_ID = "UPDATE_FEED_ID";
    public static final String EXTRA_UPDATE_FEED_CONTENT = "UPDATE_FEED_CONTENT";
    public static final String EXTRA_UPDATE_FEED_TIME = "UPDATE_FEED_TIME";
    public static final String EXTRA_UPDATE_FEED_COMMENT_COUNT = "UPDATE_FEED_COMMENT_COUNT";

    public static final String ACTION_DELETE_PROFILE_VISITOR = "com.meltavex.mobile.android.DELETE_PROFILE_VISITOR";
    public static final String EXTRA_DELETE_PROFILE_VISITOR_ID = "DELETE_PROFILE_VISITOR_ID";
    public static final String ACTION_DELETE_PROFILE_STATUS = "com.meltavex.mobile.android.DELETE_PROFILE_STATUS";
    public static final String EXTRA_DELETE_PROFILE_STATUS_ID = "DELETE_PROFILE_STATUS_ID";
    public static final String ACTION_DELETE_PROFILE_ALBUM = "com.meltavex.mobile.android.DELETE_PROFILE_ALBUM";
    public static final String EXTRA_DELETE_PROFILE_ALBUM_ID = "DELETE_PROFILE_ALBUM_ID";
    public static final String ACTION_DELETE_PROFILE_BLOG = "com.meltavex.mobile.android.DELETE_PROFILE_BLOG";
    public static final String EXTRA_DELETE_PROFILE_BLOG_ID = "DELETE_PROFILE_BLOG_ID";
    public static final String ACTION_DELETE_PROFILE_GOSSIP = "com.meltavex.mobile.android.DELETE_PROFILE_GOSSIP";
    public static final String EXTRA_DELETE_PROFILE_GOSSIP_ID = "DELETE_PROFILE_GOSSIP_ID";
    public static final String ACTION_DELETE_PROFILE_SHARE = "com.meltavex.mobile.android.DELETE_PROFILE_SHARE";
    public static final String EXTRA_DELETE_PROFILE_SHARE_ID = "DELETE_PROFILE_SHARE_ID";
    public static final String ACTION_DELETE_PROFILE_COLLECTION = "com.meltavex.mobile.android.DELETE_PROFILE_COLLECTION";
    public static final String EXTRA_DELETE_PROFILE_COLLECTION_ID = "DELETE_PROFILE_COLLECTION_ID";
    /**
     * No key constant follows this action, unlike each delete action above it.
     */
    public static final String ACTION_REFRESH_PROFILE_GOSSIP = "com.meltavex.mobile.android.REFRESH_PROFILE_GOSSIP";
    
}
