/*
 * Location listener. A failure posts step 2, and cancel and start do nothing. A success records
 * the fix on the fragment, then either reuses the place data stored in defaultPrefs or fetches POI
 * data.
 */
package com.meltavex.mobile.android.publisher;

import com.meltavex.mobile.android.places.BaseLocationImpl.LocateStatusListener;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

class InputPublisherFragment$22 implements LocateStatusListener {
    private InputPublisherFragment fragment;

    InputPublisherFragment$22(InputPublisherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocateFailed() {
        this.fragment.postStep(2);
    }

    @Override
    public final void onLocateCancel() {
    }

    @Override
    public final void onLocateSuccess(long latGps, long lonGps, JsonObject placeInfo, int need2Deflect, boolean gpsTimeout, boolean fromCache) {
        // 255000000 is the default for stored coordinates, the same value this code treats as an
        // unusable fix.
        long lastLat = 255000000;
        this.fragment.gpsLat = latGps;
        this.fragment.gpsLon = lonGps;
        this.fragment.poi_json = placeInfo;
        this.fragment.deflectValue = need2Deflect;
        this.fragment.locationFromCache = fromCache;
        // A fetch is needed when either coordinate is 255000000, when the stored flag is not true,
        // when the stored need2deflect differs from this fix, or when isNearby rejects the stored
        // and new positions.
        if (latGps == 255000000 || lonGps == 255000000 || !this.fragment.defaultPrefs.getBoolean("flag", false) || this.fragment.defaultPrefs.getInt("need2deflect", -1) != need2Deflect || !InputPublisherFragment.isNearby(this.fragment.defaultPrefs.getLong("gps_lat", lastLat), this.fragment.defaultPrefs.getLong("gps_lon", lastLat), latGps, lonGps)) {
            this.fragment.fetchPoiData(gpsTimeout);
        } else {
            try {
                // The stored data string is parsed as the cached place. It is used only if it has
                // a place_name.
                this.fragment.locationJson = (JsonObject) JsonParser.parse(this.fragment.defaultPrefs.getString("data", ""));
            } catch (Exception e) {
                // If parsing fails, the same place_name check runs against whatever locationJson
                // held before, which may come from an earlier fix.
                if (this.fragment.locationJson == null || this.fragment.locationJson.getString("place_name") == null) {
                    this.fragment.fetchPoiData(gpsTimeout);
                } else {
                    this.fragment.placeName = this.fragment.locationJson.getString("place_name");
                    this.fragment.postStep(4);
                }
                return;
            } catch (Throwable th) {
                if (this.fragment.locationJson == null || this.fragment.locationJson.getString("place_name") == null) {
                    this.fragment.fetchPoiData(gpsTimeout);
                } else {
                    this.fragment.placeName = this.fragment.locationJson.getString("place_name");
                    this.fragment.postStep(4);
                }
                // For a Throwable that is not an Exception, the same check runs and then the
                // throwable is rethrown.
                throw th;
            }
            // With a place_name present, the stored name is used and step 4 is posted directly,
            // with no network fetch.
            if (this.fragment.locationJson == null || this.fragment.locationJson.getString("place_name") == null) {
                this.fragment.fetchPoiData(gpsTimeout);
            } else {
                this.fragment.placeName = this.fragment.locationJson.getString("place_name");
                this.fragment.postStep(4);
            }
        }
    }

    @Override
    public final void onLocateStart() {
    }
}
