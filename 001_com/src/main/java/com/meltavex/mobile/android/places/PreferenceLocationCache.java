package com.meltavex.mobile.android.places;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last confirmed fix (micro degrees) with its time and deflect flag, kept in preferences.
 */
public class PreferenceLocationCache {
    static final String PREFS = "location_cache";

    public long timestamp;

    public long lat = PlacesUtils.DIV;

    public long lon = PlacesUtils.DIV;

    public int deflectNeeded = 1;

    /** With async the write is applied in the background, else committed at once. */
    public static void saveToPrefs(PreferenceLocationCache cache, Context context, boolean async) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("timestamp", cache.timestamp).putLong("lat", cache.lat)
                .putLong("lon", cache.lon).putInt("deflect", cache.deflectNeeded);
        if (async) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /** The stored fix, or null when none was stored. */
    public static PreferenceLocationCache loadFromPrefs(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("timestamp")) {
            return null;
        }
        PreferenceLocationCache cache = new PreferenceLocationCache();
        cache.timestamp = prefs.getLong("timestamp", 0);
        cache.lat = prefs.getLong("lat", PlacesUtils.DIV);
        cache.lon = prefs.getLong("lon", PlacesUtils.DIV);
        cache.deflectNeeded = prefs.getInt("deflect", 1);
        return cache;
    }
}
