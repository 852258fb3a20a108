/*
 * Handles a nearby places reply. Replies that arrive after the activity is gone, or that are not
 * objects, are dropped, and error codes go to handleError with the same isRefresh flag. A good
 * reply first updates the fragment's location, then on the UI thread gathers rows into
 * pendingItems and redraws. With isRefresh the nearby places already shown go first, so the new
 * page is appended.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * Nearby places: a first page replaces the list, a header load (isRefresh) appends the next page.
 */
class PoiListFragment$9 implements INetResponse {
    private PoiListFragment fragment;
    private boolean isRefresh;

    PoiListFragment$9(PoiListFragment fragment, boolean isRefresh) {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        if (fragment.getActivity() == null || !(value instanceof JsonObject)) {
            return;
        }
        final JsonObject json = (JsonObject) value;
        if (!Methods.handleErrorCode(json, false)) {
            PoiListFragment.handleError(fragment, json, isRefresh);
            return;
        }
        fragment.updateLocationFromJson(json);
        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment.adapter == null) {
                    return;
                }
                PoiListFragment.clearFirstLoad(fragment, false);
                // Advanced on each good reply, so the next header load asks for the following
                // page.
                PoiListFragment.nextRequestId(fragment);
                if (isRefresh) {
                    fragment.pendingItems.addAll(fragment.adapter.getNearby());
                }
                JsonArray list = json.getJsonArray("poi_list");
                for (int i = 0; list != null && i < list.size(); i++) {
                    fragment.pendingItems.add(PoiListFragment$PoiItemDataModel.fromJson((JsonObject) list.get(i)));
                }
                // True only when has_more is exactly 1.
                fragment.loadFinished = json.getNum("has_more") == 1;
                if (fragment.isViewShowing()) {
                    fragment.hideView();
                }
                // The progress view and the pull refresh both close before the list is redrawn.
                fragment.pullUpdateListener.completeRefresh();
                fragment.refreshAdapterData();
            }
        });
    }
}
