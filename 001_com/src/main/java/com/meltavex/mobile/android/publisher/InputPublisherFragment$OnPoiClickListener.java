/*
 * Click handler installed on the location button in step 1. When POI data was supplied, location
 * is forced on and cannot be toggled. Otherwise a tap switches location off, posting step 5 and
 * clearing the saved 'flag', or switches it back on. Switching on reuses the stored
 * reverse-geocode when it matches and is near, then either posts step 4 or restarts locating. The
 * new state is saved through saveLocateOn.
 */
package com.meltavex.mobile.android.publisher;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

class InputPublisherFragment$OnPoiClickListener implements View.OnClickListener {

    private InputPublisherFragment fragment;

    /**
     * Reached only through the byte-taking constructor below, whose byte argument is ignored.
     */
    private InputPublisherFragment$OnPoiClickListener(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    InputPublisherFragment$OnPoiClickListener(InputPublisherFragment inputPublisherFragment, byte b) {
        this(inputPublisherFragment);
    }

    @Override
    public void onClick(View v) {
        // 若有指定参数，则不能取消定位，不允许切换
        if (!TextUtils.isEmpty(fragment.poiData)) {
            // saveLocateOn is not called on this path, so the stored on/off setting is left as it
            // was.
            fragment.mEnableLocation = true;
        }else{
            if (fragment.mEnableLocation) {
                fragment.mEnableLocation = false;
                fragment.postStep(5);
                fragment.locationShown = false;
                // A locationSource of 0 clears exifPrefs, which the reuse check below reads; any
                // other value clears defaultPrefs.
                if (fragment.locationSource == 0) {
                    SharedPreferences.Editor editor = fragment.exifPrefs.edit();
                    editor.putBoolean("flag", false);
                    editor.commit();
                } else {
                    SharedPreferences.Editor editor = fragment.defaultPrefs.edit();
                    editor.putBoolean("flag", false);
                    editor.commit();
                }
            } else {
                fragment.mEnableLocation = true;

                // Skipped when either coordinate equals 255000000L, the default used for the
                // stored coordinates; placeName then keeps its earlier value.
                if (!(fragment.lat == 255000000L || fragment.lon == 255000000L)) {

                    if (fragment.exifPrefs.getBoolean("flag", false)
                            && fragment.exifPrefs.getInt("need2deflect", -1) == fragment.deflectValue
                            && InputPublisherFragment.isNearby(fragment.exifPrefs.getLong("gps_lat", 255000000L),
                            fragment.exifPrefs.getLong("gps_lon", 255000000L), fragment.lat, fragment.lon)) {
                        try {
                            fragment.locationJson = (JsonObject) JsonParser.parse(fragment.exifPrefs.getString("data", ""));
                        } catch (Exception e) {
                            // 解析失败时在 finally 中处理
                        } finally {
                            // Runs after a parse failure too; without a usable place_name, it
                            // falls back to fetchPoiData.
                            if (fragment.locationJson != null && fragment.locationJson.getString("place_name") != null) {
                                fragment.placeName = fragment.locationJson.getString("place_name");
                            } else {
                                fragment.fetchPoiData(fragment.locationHelper.isRefreshing());
                            }
                        }
                    } else {
                        fragment.setLocation(fragment.lat, fragment.lon, 1, null, true);
                    }

                }
                // A shown thumbnail plus a known place name returns straight to step 4; otherwise
                // locating restarts from step 1.
                if (fragment.hasThumbnail
                        && !TextUtils.isEmpty(fragment.placeName)) {
                    fragment.postStep(4);
                } else {
                    fragment.startLocating();
                    fragment.postStep(1);
                }
            }
            fragment.saveLocateOn(fragment.mEnableLocation);
        }

    }
}
