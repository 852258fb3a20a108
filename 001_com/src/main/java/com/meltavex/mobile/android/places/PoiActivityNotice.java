package com.meltavex.mobile.android.places;

/**
 * Nearby activity notices of places.
 */
public class PoiActivityNotice {
    /** Whether a nearby activity notice request is on its way; reset when the app exits. */
    public static boolean requesting = false;
}
