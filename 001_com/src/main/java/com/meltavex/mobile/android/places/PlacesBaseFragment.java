/*
 * Holds the shared location state for place screens: the current GPS fix in latGps and lonGps
 * (PlacesUtils.DIV meaning no fix), a deflect flag, an extra JSON object and a BaseLocationImpl
 * helper. onCreate stores the activity, and onCreateView builds and configures both the helper and
 * a ListView. onStart and onStop start and stop the helper, so onCreateView must have run before
 * them. Location arrives through updateLocationFromJson or setLocationData. The first valid fix
 * taken while no fix is held is written to PreferenceLocationCache, unless a location was already
 * stored.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;

public class PlacesBaseFragment extends BaseSecondFragment {
    public Activity activity;

    public ListView listView;

    protected BaseLocationImpl locationHelper;

    public final ListView getPlacesListView() {
        return this.listView;
    }

    protected boolean autoRefreshEnabled = true;

    private static int MODE_NONE = 0;

    private static int MODE_NEAR = 1;

    private static int MODE_FAR = 2;

    /**
     * latGps and lonGps stay at DIV until a valid fix arrives, and updateLocation treats both
     * being DIV as holding no fix.
     */
    protected long latGps = PlacesUtils.DIV;

    protected long lonGps = PlacesUtils.DIV;

    protected JsonObject extraObject = null;

    protected boolean locationStored = false;

    /**
     * Defaults to 1 and is set back to 1 by resetLocationState.
     */
    protected int need2Deflect = 1;

    /**
     * Returns to the no-fix state and turns off auto refresh. locationStored is left as it is, so
     * when a location was already stored, the next first fix is not written to the cache again.
     */
    public final void resetLocationState() {
        latGps = PlacesUtils.DIV;
        lonGps = PlacesUtils.DIV;
        extraObject = null;
        need2Deflect = 1;
        autoRefreshEnabled = false;
    }

    /**
     * Copies the extra object, the stored flag and the deflect value from the helper, and throws
     * if onCreateView has not yet created the helper. The GPS coordinates are not touched.
     */
    public final void updateLocationExtras() {

        extraObject = locationHelper.getLocationExtra();
        locationStored = locationHelper.isLocationStored();
        need2Deflect = locationHelper.getNeed2Deflect();

    }

    /**
     * Overwrites all location fields at once, with no validation and no cache write. Passing DIV
     * values makes the fragment behave as if it has no fix.
     */
    public final void setLocationData(long latGps, long lonGps,
            JsonObject extraObject, int need2Deflect, boolean locationStored) {
        this.latGps = latGps;
        this.lonGps = lonGps;
        this.extraObject = extraObject;
        this.locationStored = locationStored;
        this.need2Deflect = need2Deflect;
    }

    /**
     * A null object changes nothing. A missing lat_gps or lon_gps defaults to DIV, which
     * updateLocation ignores.
     */
    public final void updateLocationFromJson(JsonObject obj) {
        if (obj != null) {
            long lat = obj.getNum("lat_gps", PlacesUtils.DIV);
            long lon = obj.getNum("lon_gps", PlacesUtils.DIV);
            int deflect = (int) obj.getNum("need2deflect");
            updateLocation(lat, lon, deflect);
        }
    }

    /**
     * Ignores the update unless both new values differ from DIV. With no fix held (latGps and
     * lonGps both DIV) and lat 1000000, lon 2000000, the first branch stores the fix and, if
     * locationStored is false, saves it with the current time to PreferenceLocationCache. With a
     * fix already held, the second branch only replaces it and does not write the cache.
     */
    private void updateLocation(long lat, long lon, int deflect) {
        if (lat != PlacesUtils.DIV && lon != PlacesUtils.DIV
                && latGps == PlacesUtils.DIV && lonGps == PlacesUtils.DIV) {
            latGps = lat;
            lonGps = lon;
            extraObject = null;
            this.need2Deflect = deflect;
            new StringBuilder("=====lat==").append(lat).append(" lon ").append(lon)
                    .append(" store ").append(!locationStored).toString();
            Methods.cleanup();
            // the first fix is cached unless the location was already stored
            if (!locationStored) {

                PreferenceLocationCache cache = new PreferenceLocationCache();
                cache.timestamp = System.currentTimeMillis();
                cache.lat = latGps;
                cache.lon = lonGps;
                cache.deflectNeeded = this.need2Deflect;
                PreferenceLocationCache.saveToPrefs(cache, activity, false);

            }
            // Set after the first fix in either case, so a later first fix after
            // resetLocationState skips the cache write.
            locationStored = true;
        } else if (lat != PlacesUtils.DIV && lon != PlacesUtils.DIV) {
            latGps = lat;
            lonGps = lon;
            extraObject = null;
            this.need2Deflect = deflect;
            locationStored = true;
        }
    }

    @Override
    public void releaseData() {

    }

    /**
     * Returns null, so the ListView built here is reachable only through listView or
     * getPlacesListView.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewgroup,
            Bundle bundle) {
        // The helper is only created here, so onStart and onStop depend on this running first.
        locationHelper = new BaseLocationImpl(activity);
        locationHelper.initLocation();
        locationHelper.setOptions(true, false);
        locationHelper.setAutoLocate(true);
        locationHelper.setNeedRefresh(false);

        listView = new ListView(activity);

        // setDivider(null) removes the list's own divider line. The 0 cache color hint and zero
        // fading edge keep scrolling from painting a solid background behind rows.
        listView.setAddStatesFromChildren(true);
        listView.setItemsCanFocus(true);
        listView.setDivider(null);
        listView.setFocusableInTouchMode(false);
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);

        return null;
    }

    @Override
    public void onFragmentEvent(int i, Bundle bundle) {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // activity is set here, before onCreateView uses it to build the helper and the list.
        activity = getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // Only the fix and the deflect flag are saved; extraObject and locationStored are not.
        bundle.putLong("latGps", latGps);
        bundle.putLong("lonGps", lonGps);
        bundle.putInt("need2deflect", need2Deflect);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        locationHelper.start();
    }

    @Override
    public final void onStop() {
        super.onStop();
        locationHelper.stop();
    }

    public void returnTop() {
    }
    public void onRefresh(){}
}
