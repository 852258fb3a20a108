package com.meltavex.mobile.android.places;

import android.content.Context;
import com.meltavex.mobile.android.utils.Variables;

/**
 * Location state kept for the signed-in account.
 */
public class LocationService {
    /** On logout the stored fix is dropped, so the next account locates afresh. */
    public static void release() {
        Variables.applicationContext.getSharedPreferences(PreferenceLocationCache.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
