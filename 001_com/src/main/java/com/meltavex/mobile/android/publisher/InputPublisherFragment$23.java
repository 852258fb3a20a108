/*
 * Runnable that redraws the location row of the publisher screen for the step given at
 * construction (1, 2, 4 or 5); any other step changes only the button text. Each step sets the
 * visibility of the address, locating and divider views, the icons, the locationShown flag and
 * locationTip. It also swaps the click listener on the location button, so the next tap drives the
 * next state through fragment.postStep. Step 4 builds a toggle that either turns location off
 * (step 5) or turns it back on. When turning it on, it reuses a reverse-geocode cached in
 * exifPrefs if the stored point is near the current one. The final check copies locationTip onto
 * the button.
 */
package com.meltavex.mobile.android.publisher;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonParser;

class InputPublisherFragment$23 implements Runnable {

    /**
     * Nested listeners and InputPublisherFragment$23$4 reach the fragment through this field, so
     * it stays package-visible.
     */
    final InputPublisherFragment fragment;
    /**
     * Selects the switch branch below; fixed for the life of this runnable.
     */
    private int step;

    InputPublisherFragment$23(InputPublisherFragment inputPublisherFragment, int step) {
        fragment = inputPublisherFragment;
        this.step = step;
    }

    @Override
    public void run() {
        switch (step) {
            // Step 1, locating in progress: the address row is hidden but keeps its space
            // (INVISIBLE) while the locating row shows, and taps go to OnPoiClickListener.
            case 1:
                fragment.locationShown = false;
                fragment.locationTip = fragment.getResources().getString(R.string.publisher_seterror);
                fragment.views.addressLayout.setVisibility(View.INVISIBLE);
                fragment.views.locatingLayout.setVisibility(View.VISIBLE);
                fragment.views.locationDivider.setVisibility(View.VISIBLE);
                // The byte argument only selects the package-visible constructor; its value is not
                // used.
                fragment.views.locationButton.setOnClickListener(new InputPublisherFragment$OnPoiClickListener(fragment,
                        (byte) 0));
                fragment.views.locationIcon.setImageResource(R.drawable.publisher_location_pic01);
                fragment.views.locationIcon.setVisibility(View.VISIBLE);

                break;
            // Step 2, network error: both rows and the divider collapse (GONE), and a tap restarts
            // locating and posts step 1 without touching mEnableLocation.
            case 2:
                fragment.views.locationFrame.setBackgroundResource(R.drawable.publisher_wifi_edit_frame);
                fragment.views.addressLayout.setVisibility(View.GONE);
                fragment.views.locatingLayout.setVisibility(View.GONE);
                fragment.views.locationDivider.setVisibility(View.GONE);
                fragment.views.networkIcon.setImageResource(R.drawable.publisher_wifi_unlink);
                fragment.views.locationIcon.setImageResource(R.drawable.publisher_location_pic01);
                fragment.views.locationIcon.setVisibility(View.VISIBLE);
                fragment.locationShown = false;
                fragment.locationTip = fragment.getResources().getString(
                        R.string.publisher_neterror);
                fragment.views.locationButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.startLocating();
                        fragment.postStep(1);
                    }
                });
                break;

            // Step 4, a result is available: the row is filled only when POI data was supplied or
            // location is enabled. Otherwise nothing changes here, and the tip left from an
            // earlier step is shown again.
            case 4:
                if (!TextUtils.isEmpty(fragment.poiData) || fragment.mEnableLocation) {
                    fragment.locationShown = true;
                    fragment.views.addressLayout.setVisibility(View.VISIBLE);
                    fragment.views.locatingLayout.setVisibility(View.GONE);
                    fragment.views.locationDivider.setVisibility(View.VISIBLE);
                    fragment.views.networkIcon.setImageResource(R.drawable.publisher_wifi_link);
                    fragment.views.locationIcon.setImageResource(R.drawable.publisher_location_on_icon);
                    fragment.views.locationIcon.setVisibility(View.VISIBLE);

                    // With a place name, the tip is the name itself, and the address row and the
                    // button share one toggle listener.
                    if (!TextUtils.isEmpty(fragment.placeName)) {
                        fragment.locationTip = fragment.placeName;
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Turning off posts step 5, then clears 'flag' in exifPrefs when
                                // locationSource is 0, else in defaultPrefs. Clearing exifPrefs
                                // makes the cache check below fail on the next enable.
                                if (fragment.mEnableLocation) {
                                    fragment.mEnableLocation = false;
                                    fragment.postStep(5);
                                    fragment.locationShown = false;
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
                                    // Turning on tries the cache only when neither coordinate
                                    // equals 255000000L, the same value used as the default when
                                    // reading gps_lat and gps_lon.
                                    fragment.mEnableLocation = true;
                                    if (!(fragment.lat == 255000000L || fragment.lon == 255000000L)) {
                                        boolean b = fragment.exifPrefs.getBoolean("flag", false);
                                        int i = fragment.exifPrefs.getInt("need2deflect", -1);
                                        long lat = fragment.exifPrefs.getLong("gps_lat", 255000000L);
                                        long lon = fragment.exifPrefs.getLong("gps_lon", 255000000L);
                                        // Stored data is reused only when 'flag' is true,
                                        // need2deflect equals deflectValue (the -1 default matches
                                        // only if deflectValue is -1), and isNearby accepts the
                                        // stored and current points. Otherwise setLocation is
                                        // called with the current coordinates.
                                        if (b && i == fragment.deflectValue &&
                                                InputPublisherFragment.isNearby(lat, lon, fragment.lat, fragment.lon)) {
                                            try {
                                                fragment.locationJson = (JsonObject) JsonParser.parse(fragment.exifPrefs.getString("data", ""));
                                            } catch (Exception e) {
                                                // 解析失败时在 finally 中处理
                                            } finally {
                                                // Runs whether or not parsing threw; a missing
                                                // locationJson or place_name falls back to
                                                // fetchPoiData.
                                                if (fragment.locationJson != null && fragment.locationJson.getString("place_name") != null) {
                                                    fragment.placeName = fragment.locationJson.getString("place_name");
                                                } else {
                                                    //反查地址
                                                    fragment.fetchPoiData(fragment.locationHelper.isRefreshing());
                                                }
                                            }
                                        } else {
                                            fragment.setLocation(fragment.lat, fragment.lon, 1, null, true);
                                        }
                                    }

                                    // A thumbnail plus a known place name goes straight back to
                                    // step 4; anything else restarts locating and posts step 1.
                                    if (fragment.hasThumbnail && !TextUtils.isEmpty(fragment.placeName)) {
                                        fragment.postStep(4);
                                    } else {
                                        fragment.startLocating();
                                        fragment.postStep(1);
                                    }
                                }
                                // Persists the new on/off state after either branch of the toggle.
                                fragment.saveLocateOn(
                                        fragment.mEnableLocation);
                            }
                        };
                        fragment.views.addressLayout.setOnClickListener(clickListener);
                        fragment.views.locationButton.setOnClickListener(clickListener);
                    }
                    //获取到位置信息，但没获取到地址信息
                    else {
                        // Coordinates without an address: the tip becomes the deflect-error string
                        // and the same toggle is installed. The difference is that enabling ends
                        // with a redraw rather than posting a step.
                        fragment.locationTip = fragment.getResources().getString(
                                R.string.publisher_deflecterror);
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (fragment.mEnableLocation) {
                                    fragment.mEnableLocation = false;
                                    fragment.postStep(5);
                                    fragment.locationShown = false;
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
                                    if (!(fragment.lat == 255000000L || fragment.lon == 255000000L)) {
                                        boolean b = fragment.exifPrefs.getBoolean("flag", false);
                                        int i = fragment.exifPrefs.getInt("need2deflect", -1);
                                        long lat = fragment.exifPrefs.getLong("gps_lat", 255000000L);
                                        long lon = fragment.exifPrefs.getLong("gps_lon", 255000000L);
                                        if (b && i == fragment.deflectValue &&
                                                InputPublisherFragment.isNearby(lat, lon, fragment.lat, fragment.lon)) {
                                            try {
                                                fragment.locationJson = (JsonObject) JsonParser.parse(fragment.exifPrefs.getString("data", ""));
                                            } catch (Exception e) {
                                                // 解析失败时在 finally 中处理
                                            } finally {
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
                                    // Redraws only when both POI data and a place name are
                                    // present; this branch posts no step.
                                    if (!TextUtils.isEmpty(fragment.poiData) && !TextUtils.isEmpty(fragment.placeName)) {
                                        fragment.views.addressLayout.invalidate();
                                        fragment.views.locatingLayout.invalidate();
                                    }
                                }
                                fragment.saveLocateOn(
                                        fragment.mEnableLocation);
                            }
                        };
                        fragment.views.addressLayout.setOnClickListener(clickListener);
                        fragment.views.locationButton.setOnClickListener(clickListener);
                        // Both rows are invalidated right away so the new tip and listener state
                        // are drawn.
                        fragment.views.addressLayout.invalidate();
                        fragment.views.locatingLayout.invalidate();
                    }


                }
                break;

            // Step 5, location switched off: the layout matches step 2 but shows the reset tip,
            // and a tap goes through InputPublisherFragment$23$4, which re-enables location.
            case 5:
                fragment.views.locationFrame.setBackgroundResource(R.drawable.publisher_wifi_edit_frame);
                fragment.views.addressLayout.setVisibility(View.GONE);
                fragment.views.locatingLayout.setVisibility(View.GONE);
                fragment.views.locationDivider.setVisibility(View.GONE);
                fragment.views.networkIcon.setImageResource(R.drawable.publisher_wifi_unlink);
                fragment.views.locationIcon.setImageResource(R.drawable.publisher_location_pic01);
                fragment.views.locationIcon.setVisibility(View.VISIBLE);
                fragment.locationShown = false;
                fragment.locationTip = fragment.getResources().getString(
                        R.string.publisher_reset);
                // Passes this runnable so the listener can reach the fragment through its field.
                fragment.views.locationButton.setOnClickListener(new InputPublisherFragment$23$4(this));
                break;


            default:
                break;
        }

        // An empty tip leaves the button's current text untouched; steps that do not assign
        // locationTip reuse whatever it held before.
        if (!TextUtils.isEmpty(fragment.locationTip)) {
            fragment.views.locationButton.setText(fragment.locationTip);
        }
    }
}
