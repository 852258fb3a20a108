/*
 * fromJson builds one row from one poi_list entry; address fills streetName and the d field fills
 * need2Deflect.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * One place row of the place list; coordinates in micro degrees.
 */
class PoiListFragment$PoiItemDataModel {
    String pid;
    long lat;
    long lon;
    String poiName;
    String streetName;
    long distance;
    int need2Deflect;

    static PoiListFragment$PoiItemDataModel fromJson(JsonObject json) {
        PoiListFragment$PoiItemDataModel model = new PoiListFragment$PoiItemDataModel();
        model.pid = json.getString("pid");
        // A missing lat or lon becomes 255000000, not zero.
        model.lat = json.getNum("lat", 255000000L);
        model.lon = json.getNum("lon", 255000000L);
        model.poiName = json.getString("poi_name");
        model.streetName = json.getString("address");
        model.distance = json.getNum("distance");
        // The cast keeps only the low 32 bits of d.
        model.need2Deflect = (int) json.getNum("d");
        return model;
    }
}
