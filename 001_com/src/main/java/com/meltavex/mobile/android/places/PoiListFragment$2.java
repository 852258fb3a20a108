/*
 * Locate callbacks for the place list's first load. On success the fix is stored on the fragment
 * and the first page of nearby places loads; on failure the loading views are cleared on the UI
 * thread. Start and cancel do nothing.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.utils.json.JsonObject;

/**
 * First locate of the place list; like PoiListFragment$1$1, htfType picks the business type.
 */
class PoiListFragment$2 implements BaseLocationImpl.LocateStatusListener {
    private PoiListFragment fragment;

    PoiListFragment$2(PoiListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLocateStart() {
    }

    @Override
    public final void onLocateSuccess(long lat, long lon, JsonObject lbs, int locateStatus, boolean enableCache, boolean addDeflect) {
        fragment.setLocationData(lat, lon, lbs, locateStatus, addDeflect);
        // For example, htfType 391 gives 410, and any type not listed gives 390.
        int htf = fragment.htfType == 383 ? 411 : (fragment.htfType == 10107 || fragment.htfType == 391) ? 410
                : fragment.htfType == 622 ? 622 : 390;
        PoiListFragment.loadPois(fragment, false, null, enableCache, htf);
    }

    @Override
    public final void onLocateFailed() {
        fragment.activity.runOnUiThread(new PoiListFragment$13(fragment));
    }

    @Override
    public final void onLocateCancel() {
    }
}
