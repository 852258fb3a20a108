/*
 * Network callback for the POI lookup. It stores the place name, the raw POI data and the GPS
 * coordinates on the fragment, caches freshly located coordinates in preferences, then posts step
 * 4. On an error code it passes the reply to handleError.
 */
package com.meltavex.mobile.android.publisher;

import android.text.TextUtils;

import com.meltavex.mobile.android.places.PreferenceLocationCache;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class InputPublisherFragment$21 implements INetResponse {
    private InputPublisherFragment fragment;

    InputPublisherFragment$21(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue jsonValue) {
        // Replies are dropped if they arrive after the fragment is detached, are null, or are not
        // JSON objects.
        if (this.fragment.isDetached() || jsonValue == null || !(jsonValue instanceof JsonObject)) {
            return;
        }
        JsonObject jsonObject = (JsonObject) jsonValue;
        JsonArray poiList = jsonObject.getJsonArray("poi_list");
        JsonObject info = jsonObject.getJsonObject("info");
        // placeName is taken only when both poi_list and info are present; lbsData keeps its old
        // value when that name is empty.
        if (poiList != null && info != null) {
            this.fragment.placeName = info.getString("poi_name");
            if (!TextUtils.isEmpty(this.fragment.placeName)) {
                this.fragment.lbsData = info.toJsonString();
            }
        }
        // poiData is set from the whole reply before the error check, so even an error reply
        // replaces it.
        this.fragment.poiData = jsonObject.toJsonString();
        JsonObject result = (JsonObject) jsonValue;
        if (Methods.handleErrorCode(result, false)) {
            // A missing lat_gps or lon_gps defaults to 255000000, the value the check below
            // rejects.
            this.fragment.gpsLat = result.getNumOrDefault("lat_gps", 255000000L);
            this.fragment.gpsLon = result.getNumOrDefault("lon_gps", 255000000L);
            this.fragment.applyPoiData(result.getJsonObject("info"));
            // locateType is a static shared value; both numbers are truncated to int.
            Variables.locateType = (int) result.getNum("locate_type");
            this.fragment.locationHelper.setLocateStatus(20);
            this.fragment.deflectValue = (int) result.getNum("need2deflect");
            // Both coordinates must differ from 255000000; otherwise the method returns without
            // caching and without posting step 4.
            if (this.fragment.gpsLat != 255000000 && this.fragment.gpsLon != 255000000) {
                new StringBuilder("=====lat==").append(this.fragment.gpsLat).append(" lon ").append(this.fragment.gpsLon)
                        .append(" store ").append(!this.fragment.locationFromCache).toString();
                Methods.cleanup();
                // Coordinates that came from the cache are not written back. Fresh ones are saved
                // with the current time and the deflect value.
                if (!this.fragment.locationFromCache) {
                    PreferenceLocationCache prefs = new PreferenceLocationCache();
                    prefs.timestamp = System.currentTimeMillis();
                    prefs.lat = this.fragment.gpsLat;
                    prefs.lon = this.fragment.gpsLon;
                    prefs.deflectNeeded = this.fragment.deflectValue;
                    PreferenceLocationCache.saveToPrefs(prefs, this.fragment.activity, false);
                }
                this.fragment.postStep(4);
                return;
            }
            return;
        }
        this.fragment.handleError(result);
    }
}
