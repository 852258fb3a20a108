/*
 * Column-name constants for profile header data, with _ID inherited from BaseColumns. Most values
 * are snake_case, such as user_id, but the page group uses camelCase, such as pageBasicInfo, so
 * keys must be matched exactly.
 */
package com.meltavex.mobile.android.model;

import android.provider.BaseColumns;

public final class BaseProfileHeadModel$ProfileHead implements BaseColumns {
    public static final String VIP_STAT= "vip_stat";
    public static final String USER_ID= "user_id";
    public static final String USER_NAME= "user_name";
    public static final String HEAD_URL= "head_url";
    public static final String IS_FRIEND= "is_friend";
    public static final String HOMETOWN_PROVINCE = "hometown_province";
    public static final String HOMETOWN_CITY = "hometown_city";
    /**
     * Month, day and year are three separate names rather than one date value.
     */
    public static final String MONTH = "month";
    public static final String DAY = "day";
    public static final String YEAR = "year";
    public static final String GENDER = "gender";
    public static final String NETWORK = "network";
    
    public static final String FRIEND_COUNT = "friend_count";
    
    public static final String SHARE_FRIEND_COUNT = "share_friend_count";
    
    /**
     * From here through PAGE_HOT the values are camelCase.
     */
    public static final String PAGE_BASIC_INFO = "pageBasicInfo";
    public static final String PAGE_WATCHERS_COUNT = "pageWatchersCount";
    public static final String PAGE_DETAIL_INFO = "pageDetailInfo";
    public static final String PAGE_CHECKED = "pageChecked";
    public static final String CONTENT = "content";
    public static final String PAGE_ISFAN = "pageIsFan";
    public static final String PAGE_HOT = "pageHot";
    public static final String IS_STAR= "is_star";
    
    /**
     * The same "vip_level" string as BaseNewsFeedModel$NewsFeed.VIP_LEVEL.
     */
    public static final String VIP_LEVEL ="vip_level";

}
