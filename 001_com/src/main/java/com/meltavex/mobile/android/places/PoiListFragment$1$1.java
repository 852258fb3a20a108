/*
 * Reacts to a location fix started by a pull refresh. On success it hands the fix to the fragment
 * and reloads the POI list with a business type chosen from htfType. Start, failure and cancel do
 * nothing.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

class PoiListFragment$1$1 implements BaseLocationImpl.LocateStatusListener {
    private PoiListFragment$1 outer;

    PoiListFragment$1$1(PoiListFragment$1 outer) {
        this.outer = outer;
    }

    @Override
    public final void onLocateStart() {
    }

    @Override
    public final void onLocateSuccess(long lat, long lon, JsonObject lbs, int locateStatus, boolean enableCache, boolean addDeflect) {
        // The fix is handed over before loading, and enableCache is passed on to loadPois rather
        // than to setLocationData.
        outer.fragment.setLocationData(lat, lon, lbs, locateStatus, addDeflect);
        // htfType picks the business type: 383 loads with 411, 10107 or 391 load with 410, 622
        // loads with 622, and any other value loads with 390. For example, htfType 0 from missing
        // arguments loads with 390.
        if (outer.fragment.htfType == 383) {
            PoiListFragment.loadPois(outer.fragment, false, null, enableCache, 411);
        } else if (outer.fragment.htfType != 10107 && outer.fragment.htfType != 391) {
            if (outer.fragment.htfType == 622) {
                PoiListFragment.loadPois(outer.fragment, false, null, enableCache, 622);
            } else {
                PoiListFragment.loadPois(outer.fragment, false, null, enableCache, 390);
            }
        } else {
            PoiListFragment.loadPois(outer.fragment, false, null, enableCache, 410);
        }
    }

    @Override
    public final void onLocateFailed() {
    }

    @Override
    public final void onLocateCancel() {
    }
}
