/*
 * Runs one locate at a time for a listener. startLocate first tries the preference cache, when
 * useCache is set and the stored fix is under ten minutes old. It then tries a provider's last
 * known fix of the same age, and otherwise registers for live updates with a thirty-second
 * timeout. Each end path (deliver, fail, stop) takes the listener under the lock and clears it
 * before calling it, so a locate ends with at most one of success, failure or cancel. With
 * needRefresh set, fixes that arrive while no listener waits are written to the preference cache.
 * initLocation must come first; without it a locate with no cached answer fails at once.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * Gets a fix from the device's network and GPS providers (micro degrees) for the place screens,
 * answering from the stored fix while it is fresh. A 20401 reply of the server may be retried once
 * with the network fix kept as extra data.
 */
public class BaseLocationImpl {

    /**
     * Callbacks run on the caller's thread for cache and last-known answers, and on the main
     * looper for live fixes and the timeout.
     */
    public interface LocateStatusListener {
        void onLocateStart();

        /** refresh echoes startLocate's flag; fromCache: the fix is the stored one. */
        void onLocateSuccess(long latGps, long lonGps, JsonObject extraObject, int need2Deflect,
                boolean refresh, boolean fromCache);

        void onLocateFailed();

        void onLocateCancel();
    }

    /**
     * startLocate sets LOCATING; deliver, fail and a cancelling stop set IDLE again.
     */
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOCATING = 10;
    /** The server accepted the fix. */
    public static final int STATUS_CONFIRMED = 20;

    /**
     * Ten minutes: a stored or last known fix at least this old is not used.
     */
    private static final long CACHE_LIFETIME = 10 * 60 * 1000L;
    /**
     * Thirty seconds after arming, the timeout reports failure unless a fix or stop came first.
     */
    private static final long LOCATE_TIMEOUT = 30 * 1000L;

    private final Activity activity;
    private LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards listener, listenerRefresh, status and the fields deliver sets; getLock hands it to
     * callers that need the same guard.
     */
    private final Object lock = new Object();

    /**
     * useNetwork and useGps pick the providers; with both false no provider is asked.
     */
    private boolean useNetwork;
    private boolean useGps;
    /** A locate interrupted by stop() is resumed by start(). */
    private boolean autoLocate;
    /** Between start() and stop() every fix refreshes the stored one. */
    private boolean needRefresh;
    private boolean useCache;
    /**
     * deliver sets canRetry only when this is on and a network fix has been seen.
     */
    private boolean retryAllowed;
    private boolean refreshing;
    private boolean canRetry;
    private int status = STATUS_IDLE;
    /**
     * Set by start and cleared by stop; together with needRefresh it keeps listening after a
     * delivery.
     */
    private boolean started;
    /**
     * True while locationListener is registered; prevents a second registration and a
     * removeUpdates without one.
     */
    private boolean listening;

    private LocateStatusListener listener;
    private boolean listenerRefresh;
    /**
     * The latest network-provider fix as lat, lon and accuracy; it is kept across locates.
     */
    private JsonObject extraObject;
    private boolean locationStored;
    /**
     * Set by deliver: the cache's flag for stored fixes, 1 for device fixes.
     */
    private int need2Deflect = 1;

    /**
     * Every fix goes through onFix; provider status changes are ignored.
     */
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onFix(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            fail();
        }
    };

    public BaseLocationImpl(Activity activity) {
        this.activity = activity;
    }

    public void initLocation() {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setOptions(boolean useNetwork, boolean useGps) {
        this.useNetwork = useNetwork;
        this.useGps = useGps;
    }

    public void setAutoLocate(boolean autoLocate) {
        this.autoLocate = autoLocate;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * Listening starts when needRefresh is set or when autoLocate kept a waiting listener through
     * stop; the timeout is armed only while a listener waits.
     */
    public void start() {
        started = true;
        if (needRefresh || (autoLocate && listener != null)) {
            listenForFixes();
        }
        if (listener != null) {
            handler.postDelayed(timeout, LOCATE_TIMEOUT);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(timeout);
        stopListening();
        LocateStatusListener l;
        // With autoLocate the listener survives for start to resume; otherwise it is dropped here
        // and told of the cancel after the lock is released.
        synchronized (lock) {
            l = autoLocate ? null : listener;
            if (l != null) {
                listener = null;
                status = STATUS_IDLE;
            }
        }
        if (l != null) {
            l.onLocateCancel();
        }
    }

    /** Answers the listener with the stored fix while fresh (if useCache), else with a new fix. */
    public void startLocate(boolean refresh, LocateStatusListener l) {
        // A previous listener is replaced without any callback.
        synchronized (lock) {
            listener = l;
            listenerRefresh = refresh;
            status = STATUS_LOCATING;
        }
        // This comes before any answer, so a cache hit calls start and then success within this
        // same call.
        l.onLocateStart();
        long now = System.currentTimeMillis();
        if (useCache) {
            PreferenceLocationCache cache = PreferenceLocationCache.loadFromPrefs(activity);
            // PlacesUtils.DIV is the class default, so an entry with it is skipped. For example, a
            // fix saved 9 minutes ago is used, while one saved 11 minutes ago falls through.
            if (cache != null && cache.lat != PlacesUtils.DIV && cache.lon != PlacesUtils.DIV
                    && now - cache.timestamp < CACHE_LIFETIME) {
                deliver(cache.lat, cache.lon, cache.deflectNeeded, true);
                return;
            }
        }
        if (locationManager != null) {
            // Providers are tried network first; the first fresh last fix wins.
            for (String provider : providers()) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && now - last.getTime() < CACHE_LIFETIME) {
                    // This goes through onFix, so a network last fix also becomes extraObject and
                    // the deflect flag is 1.
                    onFix(last);
                    return;
                }
            }
        }
        // No provider is enabled: failure is reported at once and no timeout is armed.
        if (!listenForFixes()) {
            fail();
            return;
        }
        handler.postDelayed(timeout, LOCATE_TIMEOUT);
    }

    private String[] providers() {
        if (useNetwork && useGps) {
            return new String[] { LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER };
        }
        if (useNetwork) {
            return new String[] { LocationManager.NETWORK_PROVIDER };
        }
        return useGps ? new String[] { LocationManager.GPS_PROVIDER } : new String[0];
    }

    private boolean listenForFixes() {
        if (locationManager == null) {
            return false;
        }
        // any starts true when already registered, so a repeat call returns true without
        // registering again.
        boolean any = listening;
        for (String provider : providers()) {
            if (!listening && locationManager.isProviderEnabled(provider)) {
                // Zero time and distance means every update is delivered, on the main looper.
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener,
                        Looper.getMainLooper());
                any = true;
            }
        }
        listening = any;
        return any;
    }

    private void stopListening() {
        if (listening) {
            // One removeUpdates drops the registrations of all providers.
            locationManager.removeUpdates(locationListener);
            listening = false;
        }
    }

    private void onFix(Location location) {
        // Degrees to micro degrees: 31.2304 becomes 31230400.
        long lat = Math.round(location.getLatitude() * 1e6);
        long lon = Math.round(location.getLongitude() * 1e6);
        if (LocationManager.NETWORK_PROVIDER.equals(location.getProvider())) {
            JsonObject extra = new JsonObject();
            extra.putNum("lat", lat);
            extra.putNum("lon", lon);
            // Accuracy is truncated to whole metres.
            extra.putNum("accuracy", (long) location.getAccuracy());
            extraObject = extra;
        }
        // With no listener waiting, the fix only refreshes the store, and only with needRefresh;
        // the write is async and keeps the default deflect flag 1.
        if (listener == null) {
            if (needRefresh) {
                PreferenceLocationCache cache = new PreferenceLocationCache();
                cache.timestamp = System.currentTimeMillis();
                cache.lat = lat;
                cache.lon = lon;
                PreferenceLocationCache.saveToPrefs(cache, activity, true);
            }
            return;
        }
        deliver(lat, lon, 1, false);
    }

    /**
     * Clears the listener under the lock, so a later fix or the timeout finds nobody to answer.
     */
    private void deliver(long lat, long lon, int deflect, boolean fromCache) {
        LocateStatusListener l;
        boolean refresh;
        synchronized (lock) {
            l = listener;
            refresh = listenerRefresh;
            listener = null;
            status = STATUS_IDLE;
            need2Deflect = deflect;
            locationStored = fromCache;
            // For example, retryAllowed set but no network fix yet gives false.
            canRetry = retryAllowed && extraObject != null;
        }
        handler.removeCallbacks(timeout);
        // Listening stays on only when start has run with needRefresh.
        if (!(needRefresh && started)) {
            stopListening();
        }
        if (l != null) {
            // The extra data is not passed here; callers read it through getLocationExtra.
            l.onLocateSuccess(lat, lon, null, deflect, refresh, fromCache);
        }
    }

    /**
     * Releases the listener like deliver but leaves canRetry and the stored flags unchanged.
     */
    private void fail() {
        LocateStatusListener l;
        synchronized (lock) {
            l = listener;
            listener = null;
            status = STATUS_IDLE;
        }
        if (!(needRefresh && started)) {
            stopListening();
        }
        if (l != null) {
            l.onLocateFailed();
        }
    }

    public Object getLock() {
        return lock;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setRetryAllowed(boolean retryAllowed) {
        this.retryAllowed = retryAllowed;
    }

    /** Whether a request built from the last fix is on its way. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setCanRetry(boolean canRetry) {
        this.canRetry = canRetry;
    }

    /** A 20401 reply may be retried with the network fix as extra data. */
    public boolean canRetry() {
        return canRetry;
    }

    public boolean isLocating() {
        return status == STATUS_LOCATING;
    }

    /**
     * Nothing in this class sets STATUS_CONFIRMED; only setLocateStatus can, so this is false
     * until a caller does.
     */
    public boolean isLocateSuccess() {
        return status == STATUS_CONFIRMED;
    }

    public void setLocateStatus(int status) {
        this.status = status;
    }

    /** The network fix for a retry; null until one came. */
    public JsonObject getLocationExtra() {
        // Null whenever canRetry is false, even when a network fix was seen.
        return canRetry ? extraObject : null;
    }

    public boolean isLocationStored() {
        return locationStored;
    }

    public int getNeed2Deflect() {
        return need2Deflect;
    }
}
