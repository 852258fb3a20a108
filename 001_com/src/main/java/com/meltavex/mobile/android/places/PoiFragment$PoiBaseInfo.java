package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * The place's base info as the place screen shows it; coordinates in micro degrees, distance in
 * metres (negative when unknown).
 */
class PoiFragment$PoiBaseInfo {
    String poiId;
    String name;
    String address;
    String description;
    String imageUrl;
    String linkText;
    String linkUrl;
    long linkId;
    long lat;
    long lon;
    long distance;
    int activityCount;

    /** Reads base_info when the reply has it, else the reply itself. */
    static PoiFragment$PoiBaseInfo parse(JsonObject json) {
        JsonObject base = json.getJsonObject("base_info") != null ? json.getJsonObject("base_info") : json;
        PoiFragment$PoiBaseInfo info = new PoiFragment$PoiBaseInfo();
        info.poiId = base.getString("pid");
        info.name = base.getString("poi_name");
        info.address = base.getString("poi_address");
        info.imageUrl = base.getString("map_url");
        info.linkId = base.getNum("link_id");
        info.linkText = base.getString("link_text");
        info.linkUrl = base.getString("link_url");
        info.lat = base.getNum("lat", PlacesUtils.DIV);
        info.lon = base.getNum("lon", PlacesUtils.DIV);
        info.distance = base.getNum("distance", -1);
        info.activityCount = (int) base.getNum("activity_count");
        return info;
    }
}
