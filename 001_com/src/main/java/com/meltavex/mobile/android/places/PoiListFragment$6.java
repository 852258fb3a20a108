/*
 * Handles the reply to a place search for key. Replies that arrive after the fragment lost its
 * activity, or that are not objects, are ignored, and error codes go to handleError. A good reply
 * is applied on the UI thread, where pendingItems is the scratch list handed to replaceItems and
 * emptied afterwards.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;
import com.meltavex.mobile.android.utils.Methods;

/**
 * Search results are shown after the nearby places matching the key; a later page is appended.
 */
class PoiListFragment$6 implements INetResponse {
    private PoiListFragment fragment;
    private String key;

    PoiListFragment$6(PoiListFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue value) {
        if (fragment.getActivity() == null || !(value instanceof JsonObject)) {
            return;
        }
        final JsonObject json = (JsonObject) value;
        if (!Methods.handleErrorCode(json, false)) {
            PoiListFragment.handleError(fragment, json, true);
            return;
        }
        fragment.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A reply for an older key is dropped.
                if (fragment.adapter == null || !key.equals(fragment.searchEdit.getText().toString().trim())) {
                    return;
                }
                // When nextPageNo is above 1, the results already shown stay in front of the new
                // page; otherwise the new page replaces them.
                if (PoiListFragment.nextPageNo(fragment) > 1) {
                    fragment.pendingItems.addAll(fragment.adapter.getResults());
                }
                // A missing poi_list adds nothing, so the shown results are just rebuilt.
                JsonArray list = json.getJsonArray("poi_list");
                for (int i = 0; list != null && i < list.size(); i++) {
                    fragment.pendingItems.add(PoiListFragment$PoiItemDataModel.fromJson((JsonObject) list.get(i)));
                }
                fragment.adapter.replaceItems(fragment.pendingItems);
                // Emptied after replaceItems has copied it, so the next reply starts from an empty
                // list.
                fragment.pendingItems.clear();
                fragment.footerLoadMoreView.finishLoading();
                fragment.updateEmptyStatus();
            }
        });
    }
}
