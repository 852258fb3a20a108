/*
 * Describes one friend near a place: user id, name and head image string, plus the pid and name of
 * the place; it extends nothing, unlike the response classes here.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 地点附近的好友
 */
public class PlaceFriendItem {

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("user_name")
    private String userName;

    @JsonProperty("head_url")
    private String headUrl;

    @JsonProperty("pid")
    private String pid;

    @JsonProperty("poi_name")
    private String poiName;

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getPid() {
        return pid;
    }

    public String getPoiName() {
        return poiName;
    }
}
