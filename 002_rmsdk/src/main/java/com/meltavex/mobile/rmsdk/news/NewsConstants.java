/*
 * Defines int codes for news kinds and three comma-joined strings built from them. Every code from
 * GOSSIP to AT_PAGE_SHARE_VIDEO_COMMENT, 45 in all, appears in both TYPE_ALL and TYPE_NEWS_LIST,
 * in the same declaration order, so those two strings are equal. TYPE_PUSH keeps a 23-code subset.
 * All fields are static final and built only from constants, so they are compile-time constants:
 * other classes may hold copies of the values, and editing a value means recompiling the classes
 * that use it.
 */
package com.meltavex.mobile.rmsdk.news;

public class NewsConstants {

    /**
     * Codes 14 through 220 are listed in ascending order, each with its own trailing comment. The
     * gaps between them mean a new code must go in its numeric place and also be added to each
     * string that should contain it.
     */
    public static final int GOSSIP = 14;//说说新鲜事推送
    public static final int GOSSIP_REPLY = 15;//好友说说评论新鲜事推送
    public static final int STATUS_REPLY = 16;//转发说说评论新鲜事推送
    public static final int BLOG_COMMENT = 17;//日志评论新鲜事推送
    public static final int PHOTO_COMMENT = 18;//照片评论新鲜事推送
    public static final int ALBUM_COMMENT = 19;//相册评论新鲜事推送
    public static final int MESSAGE = 24;//收到私信新鲜事推送
    public static final int MESSAGE_REPLY = 25;//私信新鲜事推送
    public static final int PAGE_GOSSIP_REPLY = 26;//粉丝评论粉丝页说说新鲜事推送
    public static final int PAGE_BLOG_COMMENT = 27;//粉丝评论粉丝页日志新鲜事推送
    public static final int PAGE_PHOTO_COMMENT = 28;//粉丝评论粉丝页照片新鲜事推送
    public static final int BE_FRIEND_REQUEST = 36;//添加好友新鲜事推送 
    /**
     * CHECKIN_REPLY is the last of the low-numbered codes that TYPE_PUSH keeps. Its first thirteen
     * entries run from GOSSIP to here.
     */
    public static final int CHECKIN_REPLY = 129;//签到评论
    /**
     * From here through AT_GOSSIP, twelve codes appear in TYPE_ALL and TYPE_NEWS_LIST but not in
     * TYPE_PUSH.
     */
    public static final int PAGE_STATUS_REPLY = 142;  //转发粉丝页内容评论
    public static final int PLACE_COMMENT = 166;// Mi点评
    public static final int AT_PHOTO_REPLY = 170; //@我的照片回复
    public static final int AT_ALBUM_REPLY = 171; //@我的相册回复
    public static final int AT_BLOG_REPLY = 172;  //@我的日志回复
    public static final int AT_STATUS = 173;  //@我的回复
    public static final int AT_STATUS_REPLY = 175;  //@我的状态回复
    public static final int AT_STATUS_REPLY_REALTIME = 196;  //@我的状态回复（实时新鲜事）
    public static final int AT_PHOTO_REPLY_REALTIME = 197;  //@我的照片回复（实时新鲜事）
    public static final int AT_CHECKIN = 216; // @我的地点签到
    public static final int AT_PLACE_COMMENT = 217; // Mi点评@我
    public static final int AT_GOSSIP = 220;   //@我的新鲜事

    /**
     * The share codes run 100001 to 100020 in four blocks of five: SHARE_, PAGE_SHARE_, AT_SHARE_
     * and AT_PAGE_SHARE_. Each block follows the order blog, album, photo, link, video, so a code
     * is the block start plus its position. For example, AT_PAGE_SHARE_PHOTO_COMMENT is 100015 + 3
     * = 100018.
     */
    public static final int SHARE_BLOG_COMMENT = 100001;
    public static final int SHARE_ALBUM_COMMENT = 100002;
    public static final int SHARE_PHOTO_COMMENT = 100003;
    public static final int SHARE_LINK_COMMENT = 100004;
    public static final int SHARE_VIDEO_COMMENT = 100005; 
    /**
     * The PAGE_SHARE_ block, 100006 to 100010, is the last block that TYPE_PUSH includes.
     */
    public static final int PAGE_SHARE_BLOG_COMMENT = 100006;
    public static final int PAGE_SHARE_ALBUM_COMMENT = 100007;
    public static final int PAGE_SHARE_PHOTO_COMMENT = 100008;
    public static final int PAGE_SHARE_LINK_COMMENT = 100009;
    public static final int PAGE_SHARE_VIDEO_COMMENT = 100010;
    /**
     * The AT_SHARE_ and AT_PAGE_SHARE_ blocks, 100011 to 100020, appear only in TYPE_ALL and
     * TYPE_NEWS_LIST.
     */
    public static final int AT_SHARE_BLOG_COMMENT = 100011;
    public static final int AT_SHARE_ALBUM_COMMENT = 100012;
    public static final int AT_SHARE_PHOTO_COMMENT = 100013;
    public static final int AT_SHARE_LINK_COMMENT = 100014;
    public static final int AT_SHARE_VIDEO_COMMENT = 100015;
    public static final int AT_PAGE_SHARE_BLOG_COMMENT = 100016;
    public static final int AT_PAGE_SHARE_ALBUM_COMMENT = 100017;
    public static final int AT_PAGE_SHARE_PHOTO_COMMENT = 100018;
    public static final int AT_PAGE_SHARE_LINK_COMMENT = 100019;
    /**
     * This is the last code. Both TYPE_ALL and TYPE_NEWS_LIST end with ",100020" and have no
     * trailing comma.
     */
    public static final int AT_PAGE_SHARE_VIDEO_COMMENT = 100020;

    /**
     * 新鲜事拉取全部的类型
     */
    public static final String TYPE_ALL = GOSSIP + "," +
            GOSSIP_REPLY + "," +
            STATUS_REPLY + "," +
            BLOG_COMMENT + "," +
            PHOTO_COMMENT + "," +
            ALBUM_COMMENT + "," +
            MESSAGE + "," +
            MESSAGE_REPLY + "," +
            PAGE_GOSSIP_REPLY + "," +
            PAGE_BLOG_COMMENT + "," +
            PAGE_PHOTO_COMMENT + "," +
            BE_FRIEND_REQUEST + "," +
            CHECKIN_REPLY + "," +
            PAGE_STATUS_REPLY + "," +
            PLACE_COMMENT + "," +
            AT_PHOTO_REPLY + "," +
            AT_ALBUM_REPLY + "," +
            AT_BLOG_REPLY + "," +
            AT_STATUS + "," +
            AT_STATUS_REPLY + "," +
            AT_STATUS_REPLY_REALTIME + "," +
            AT_PHOTO_REPLY_REALTIME + "," +
            AT_CHECKIN + "," +
            AT_PLACE_COMMENT + "," +
            AT_GOSSIP + "," + 
            SHARE_BLOG_COMMENT + "," +
            SHARE_ALBUM_COMMENT + "," +
            SHARE_PHOTO_COMMENT + "," +
            SHARE_LINK_COMMENT + "," +
            SHARE_VIDEO_COMMENT + "," +
            PAGE_SHARE_BLOG_COMMENT + "," +
            PAGE_SHARE_ALBUM_COMMENT + "," +
            PAGE_SHARE_PHOTO_COMMENT + "," +
            PAGE_SHARE_LINK_COMMENT + "," +
            PAGE_SHARE_VIDEO_COMMENT + "," +
            AT_SHARE_BLOG_COMMENT + "," +
            AT_SHARE_ALBUM_COMMENT + "," +
            AT_SHARE_PHOTO_COMMENT + "," +
            AT_SHARE_LINK_COMMENT + "," +
            AT_SHARE_VIDEO_COMMENT + "," +
            AT_PAGE_SHARE_BLOG_COMMENT + "," +
            AT_PAGE_SHARE_ALBUM_COMMENT + "," +
            AT_PAGE_SHARE_PHOTO_COMMENT + "," +
            AT_PAGE_SHARE_LINK_COMMENT + "," +
            AT_PAGE_SHARE_VIDEO_COMMENT;

    /**
     * The value is the thirteen codes from GOSSIP to CHECKIN_REPLY followed by the ten SHARE_ and
     * PAGE_SHARE_ codes. It reads "14,15,16,17,18,19,24,25,26,27,28,36,129,100001,...,100010",
     * with no spaces and no trailing comma.
     */
    public static final String TYPE_PUSH = GOSSIP + "," +
            GOSSIP_REPLY + "," +
            STATUS_REPLY + "," +
            BLOG_COMMENT + "," +
            PHOTO_COMMENT + "," +
            ALBUM_COMMENT + "," +
            MESSAGE + "," +
            MESSAGE_REPLY + "," +
            PAGE_GOSSIP_REPLY + "," +
            PAGE_BLOG_COMMENT + "," +
            PAGE_PHOTO_COMMENT + "," +
            BE_FRIEND_REQUEST + "," +
            CHECKIN_REPLY + "," +
            SHARE_BLOG_COMMENT + "," +
            SHARE_ALBUM_COMMENT + "," +
            SHARE_PHOTO_COMMENT + "," +
            SHARE_LINK_COMMENT + "," +
            SHARE_VIDEO_COMMENT + "," +
            PAGE_SHARE_BLOG_COMMENT + "," +
            PAGE_SHARE_ALBUM_COMMENT + "," +
            PAGE_SHARE_PHOTO_COMMENT + "," +
            PAGE_SHARE_LINK_COMMENT + "," +
            PAGE_SHARE_VIDEO_COMMENT;

    /**
     * 新鲜事拉取列表的类型
     */
    public static final String TYPE_NEWS_LIST = GOSSIP + "," +
            GOSSIP_REPLY + "," +
            STATUS_REPLY + "," +
            BLOG_COMMENT + "," +
            PHOTO_COMMENT + "," +
            ALBUM_COMMENT + "," +
            MESSAGE + "," +
            MESSAGE_REPLY + "," +
            PAGE_GOSSIP_REPLY + "," +
            PAGE_BLOG_COMMENT + "," +
            PAGE_PHOTO_COMMENT + "," +
            BE_FRIEND_REQUEST + "," +
            CHECKIN_REPLY + "," +
            PAGE_STATUS_REPLY + "," +
            PLACE_COMMENT + "," +
            AT_PHOTO_REPLY + "," +
            AT_ALBUM_REPLY + "," +
            AT_BLOG_REPLY + "," +
            AT_STATUS + "," +
            AT_STATUS_REPLY + "," +
            AT_STATUS_REPLY_REALTIME + "," +
            AT_PHOTO_REPLY_REALTIME + "," +
            AT_CHECKIN + "," +
            AT_PLACE_COMMENT + "," +
            AT_GOSSIP + "," +
            SHARE_BLOG_COMMENT + "," +
            SHARE_ALBUM_COMMENT + "," +
            SHARE_PHOTO_COMMENT + "," +
            SHARE_LINK_COMMENT + "," +
            SHARE_VIDEO_COMMENT + "," +
            PAGE_SHARE_BLOG_COMMENT + "," +
            PAGE_SHARE_ALBUM_COMMENT + "," +
            PAGE_SHARE_PHOTO_COMMENT + "," +
            PAGE_SHARE_LINK_COMMENT + "," +
            PAGE_SHARE_VIDEO_COMMENT + "," +
            AT_SHARE_BLOG_COMMENT + "," +
            AT_SHARE_ALBUM_COMMENT + "," +
            AT_SHARE_PHOTO_COMMENT + "," +
            AT_SHARE_LINK_COMMENT + "," +
            AT_SHARE_VIDEO_COMMENT + "," +
            AT_PAGE_SHARE_BLOG_COMMENT + "," +
            AT_PAGE_SHARE_ALBUM_COMMENT + "," +
            AT_PAGE_SHARE_PHOTO_COMMENT + "," +
            AT_PAGE_SHARE_LINK_COMMENT + "," +
            AT_PAGE_SHARE_VIDEO_COMMENT;
}
