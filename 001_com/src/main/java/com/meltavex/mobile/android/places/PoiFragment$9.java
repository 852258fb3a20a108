/*
 * Network callback for the local (top) feed list of a poi, created per request with a first-page
 * or load-more flag. A valid response stores page_size and count, then on the UI thread replaces
 * or extends the top section, hides the footer once all pages are in and advances topPage. It
 * posts MSG_FEED_LOADED with OK, EMPTY or ERROR, and PoiFragment$9$1 finally stops the spinner and
 * a running pull refresh.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PoiFragment$9 implements INetResponse {

    final boolean append;

    final PoiFragment fragment;


    PoiFragment$9(PoiFragment poiFragment, boolean append) {

        fragment = poiFragment;

        this.append = append;

    }

    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue rootValue) {

        if (fragment.getActivity() == null) {

            return;

        }

        // Null or non-object payloads return before any status or cleanup runnable is posted.
        if (!(rootValue instanceof JsonObject)) {

            return;

        }
        PullUpdateTouchListener.isChildScrolledUp();
        JsonObject obj = (JsonObject) rootValue;

        if (!Methods.checkResponse(iNetRequest, obj)) {

            // Failures skip PoiFragment$9$1, so only PoiFragment$9$2 touches the spinner.
            fragment.activity.runOnUiThread(new PoiFragment$9$2(this, obj));

            PoiFragment.postStatus(fragment, PoiFragment.MSG_FEED_LOADED, PoiFragment.RESULT_ERROR);

            return;

        }

        fragment.topPageSize = ((int) obj.getNum("page_size"));

        fragment.topCount = ((int) obj.getNum("count"));

        JsonArray arr = obj.getJsonArray("feed_list");

        if (arr != null) {

            JsonObject[] jsonArry = new JsonObject[arr.size()];

            arr.copyInto(jsonArry);

            // The section and its footer feed the list: change them on the UI thread.
            fragment.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A first page replaces topFeeds and the section rows and shows its title and
                    // footer.
                    if (!append) {
                        fragment.topFeeds = PlacesFeedDataModel

                                .fromJsonArray(jsonArry);

                        fragment.topSection.clearModels();

                        fragment.topSection

                                .addModels(fragment.topFeeds);

                        fragment.topSection.setTitleVisible(true);

                        fragment.topSection.setFooterVisible(true);

                    } else {

                        if ((fragment.topSection != null)

                                && (fragment.topFeeds != null)) {

                            PlacesFeedDataModel[] more = PlacesFeedDataModel

                                    .fromJsonArray(jsonArry);

                            fragment.topSection.addModels(

                                    more);

                        }

                    }

                    // topPage is still the page just shown: page size 20, page 1 and count 15 give
                    // 20 >= 15 and hide the footer, while count 45 keeps it.
                    if (fragment.topPageSize * fragment.topPage >= fragment.topCount) {

                        Methods.cleanup();

                        if (fragment.topSection != null) {

                            fragment.topSection

                                    .setFooterVisible(false);

                        }

                    }

                    // Unlike the nearby list, topPage advances here on the UI thread, after the
                    // footer test.
                    PoiFragment.advanceTopPage(fragment);
                }
            });

            PoiFragment.postStatus(fragment, PoiFragment.MSG_FEED_LOADED, PoiFragment.RESULT_OK);

        } else {

            PoiFragment.postStatus(fragment, PoiFragment.MSG_FEED_LOADED, PoiFragment.RESULT_EMPTY);

        }

        // Posted for both a filled and a missing feed_list.
        fragment.activity.runOnUiThread(new PoiFragment$9$1(this));

    }

}
