/*
 * Tests BaseLocationImpl through a listener that appends each callback to log, so each test checks
 * the order and arguments of the callbacks as one string. A locate started on the device provider
 * reports the simulated shadow fix. A second locate with the cache on reports the fix saved in
 * PreferenceLocationCache instead.
 */
package com.meltavex.mobile.android.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.meltavex.mobile.utils.json.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BaseLocationImplTest {
    /**
     * JUnit makes a new instance for each test, so the log starts empty in each.
     */
    final StringBuilder log = new StringBuilder();

    final BaseLocationImpl.LocateStatusListener listener = new BaseLocationImpl.LocateStatusListener() {
        public void onLocateStart() {
            log.append("start ");
        }

        // Writes the latitude and longitude as received, then refresh and fromCache; extra and
        // deflect are not logged.
        public void onLocateSuccess(long lat, long lon, JsonObject extra, int deflect, boolean refresh, boolean fromCache) {
            log.append(lat).append(',').append(lon).append(' ').append(refresh).append(' ').append(fromCache).append(' ');
        }

        public void onLocateFailed() {
            log.append("failed ");
        }

        public void onLocateCancel() {
            log.append("cancel ");
        }
    };

    @Test
    public void locatesFromTheDeviceThenAnswersFromTheStoredFix() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BaseLocationImpl helper = new BaseLocationImpl(activity);
        helper.initLocation();
        helper.setOptions(false, true);
        helper.startLocate(true, listener);
        // The fix is simulated only after the locate is running, so the helper is already
        // listening for it.
        assertTrue(helper.isLocating());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.983);
        fix.setLongitude(116.316);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
        // Idling the main looper delivers the location callback.
        shadowOf(Looper.getMainLooper()).idle();
        // The expected string shows degrees reported as millionths, so 39.983 becomes 39983000.
        // Refresh is true as passed to startLocate, and fromCache is false.
        assertEquals("start 39983000,116316000 true false ", log.toString());

        // The screen stores the confirmed fix; a locate with the cache allowed answers from it.
        PreferenceLocationCache cache = new PreferenceLocationCache();
        // Stores the same coordinates in millionths of a degree, timestamped now.
        cache.timestamp = System.currentTimeMillis();
        cache.lat = 39983000;
        cache.lon = 116316000;
        cache.deflectNeeded = 0;
        PreferenceLocationCache.saveToPrefs(cache, activity, false);
        // Cleared so the next assertion sees only the cached locate.
        log.setLength(0);
        helper.setUseCache(true);
        helper.startLocate(false, listener);
        // No looper idle comes before this check, so the cached answer arrives inside startLocate.
        // It carries refresh false, as passed, and fromCache true.
        assertEquals("start 39983000,116316000 false true ", log.toString());
        assertEquals(0, helper.getNeed2Deflect());
    }

    @Test
    public void failsWhenNoProviderIsOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        BaseLocationImpl helper = new BaseLocationImpl(activity);
        helper.initLocation();
        helper.setOptions(true, false);
        // With the network provider off, the failure is reported inside startLocate right after
        // start, with no looper idle.
        helper.startLocate(true, listener);
        assertEquals("start failed ", log.toString());
    }
}
