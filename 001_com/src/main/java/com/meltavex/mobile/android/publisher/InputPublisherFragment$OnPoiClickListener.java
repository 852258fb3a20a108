package com.meltavex.mobile.android.publisher;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

/**
 * Location toggle for the POI button. With a preset place the toggle is locked on: a click only
 * forces locationEnabled true and touches no view or pref.
 */
class InputPublisherFragment$OnPoiClickListener implements View.OnClickListener {

    private InputPublisherFragment fragment;

    private InputPublisherFragment$OnPoiClickListener(InputPublisherFragment inputPublisherFragment) {
        fragment = inputPublisherFragment;
    }

    InputPublisherFragment$OnPoiClickListener(InputPublisherFragment inputPublisherFragment, byte b) {
        this(inputPublisherFragment);
    }

    @Override
    public void onClick(View v) {
        // 若有指定参数，则不能取消定位，不允许切换
        if (!TextUtils.isEmpty(fragment.presetPlace)) {
            fragment.locationEnabled = true;
        }else{
            // Turning off clears "flag", so the cached place is not reused later. Turning on
            // reuses it only when flag, need2deflect and the stored coordinates all match, and
            // otherwise requests the place afresh.
            if (fragment.locationEnabled) {
                fragment.locationEnabled = false;
                fragment.showLocationState(5);
                fragment.locationShown = false;
                if (fragment.pageType == 0) {
                    SharedPreferences.Editor editor = fragment.locationPrefs.edit();
                    editor.putBoolean("flag", false);
                    editor.commit();
                } else {
                    SharedPreferences.Editor editor = fragment.pagePrefs.edit();
                    editor.putBoolean("flag", false);
                    editor.commit();
                }
            } else {
                fragment.locationEnabled = true;

                // 255000000L, also the default for missing stored coordinates, skips the lookup.
                if (!(fragment.latitude == 255000000L || fragment.longitude == 255000000L)) {

                    if (fragment.locationPrefs.getBoolean("flag", false)
                            && fragment.locationPrefs.getInt("need2deflect", -1) == fragment.needDeflect
                            && fragment.isSameLocation(fragment.locationPrefs.getLong("gps_lat", 255000000L),
                            fragment.locationPrefs.getLong("gps_lon", 255000000L), fragment.latitude, fragment.longitude)) {
                        try {
                            fragment.placeData = (JsonObject) JsonParser.parse(fragment.locationPrefs.getString("data", ""));
                        } catch (Exception e) {
                            // 解析失败时在 finally 中处理
                        } finally {
                            if (fragment.placeData != null && fragment.placeData.getString("place_name") != null) {
                                fragment.placeName = fragment.placeData.getString("place_name");
                            } else {
                                fragment.reverseGeocode(fragment.locationHelper.getLocation());
                            }
                        }
                    } else {
                        fragment.requestPlace(fragment.latitude, fragment.longitude, 1, null, true);
                    }

                }
                // State 4 needs both a thumbnail and a place name. Otherwise locating restarts.
                if (fragment.hasThumbnail
                        && !TextUtils.isEmpty(fragment.placeName)) {
                    fragment.showLocationState(4);
                } else {
                    fragment.startLocate();
                    fragment.showLocationState(1);
                }
            }
            fragment.updateLocationSwitch(fragment.locationEnabled);
        }

    }
}
