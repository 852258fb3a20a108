/*
 * Network callback for the nearby (bottom) feed list, created per request with a flag that tells a
 * first page from a load-more. On success it stores the paging numbers, replaces or extends the
 * bottom section on the UI thread, advances bottomPage and posts MSG_MORE_LOADED; PoiFragment$10$1
 * and PoiFragment$10$2 then settle footer, spinner and pull header. A rejected response goes to
 * PoiFragment$10$3 and posts RESULT_ERROR.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Date;

class PoiFragment$10 implements INetResponse {

    /**
     * True for a load-more, false when the first page replaces the section's rows.
     */
    final boolean append;

    final PoiFragment fragment;


    PoiFragment$10(PoiFragment poiFragment, boolean append) {

        fragment = poiFragment;

        this.append = append;

    }


    // INetResponse 的实现
    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue rootValue) {

        // A detached fragment has no activity to post UI work to, so the response is dropped.
        if (fragment.getActivity() == null) {

            return;

        }

        // Null or non-object payloads post no status, so isMoreFeedLoaded stays as it was.
        if ((rootValue != null) && ((rootValue instanceof JsonObject))) {

            PullUpdateTouchListener.isChildScrolledUp();

            JsonObject obj = (JsonObject) rootValue;

            if (Methods.checkResponse(iNetRequest, obj)) {

                if (!append) {

                    // Only a first-page load stamps the pull header's last update time.
                    fragment.pullListener.lastUpdateTime = new Date().getTime();

                }


                // These feed the load-more test in PoiFragment$10$1.
                fragment.bottomPageSize = ((int) obj.getNum("page_size"));

                fragment.bottomCount = ((int) obj.getNum("count"));

                JsonArray arr = obj.getJsonArray("feed_list");

                if (arr != null) {

                    JsonObject[] jsonArry = new JsonObject[arr.size()];

                    arr.copyInto(jsonArry);

                    // The section feeds the list: change it on the UI thread.
                    fragment.activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!append) {
                                fragment.bottomFeeds = PlacesFeedDataModel

                                        .fromJsonArray(jsonArry);

                                fragment.bottomSection.clearModels();

                                fragment.bottomSection

                                        .addModels(fragment.bottomFeeds);

                                fragment.bottomSection

                                        .setTitleVisible(true);

                                fragment.bottomSection

                                        .setFooterVisible(true);

                            } else {

                                // Appends need a first page; without bottomFeeds the new rows are
                                // dropped.
                                if ((fragment.bottomSection != null)

                                        && (fragment.bottomFeeds != null)) {

                                    PlacesFeedDataModel[] more = PlacesFeedDataModel

                                            .fromJsonArray(jsonArry);

                                    fragment.bottomSection

                                            .addModels(more);

                                }

                                Methods.cleanup();

                            }
                        }
                    });


                    // Advanced on this thread after the rebuild is queued, so PoiFragment$10$1,
                    // queued next, already sees the new page.
                    PoiFragment.advanceBottomPage(fragment);

                    PoiFragment.postStatus(fragment, PoiFragment.MSG_MORE_LOADED, PoiFragment.RESULT_OK);

                    fragment.activity.runOnUiThread(new PoiFragment$10$1(this));

                } else {

                    // A missing feed_list leaves paging, rows and footer untouched.
                    PoiFragment.postStatus(fragment, PoiFragment.MSG_MORE_LOADED, PoiFragment.RESULT_EMPTY);

                }

                // 数据加载结束

                fragment.activity.runOnUiThread(new PoiFragment$10$2(this));


            } else {

                fragment.activity.runOnUiThread(new PoiFragment$10$3(this, obj));


                // The handler marks the nearby feeds loaded even for this error result.
                PoiFragment.postStatus(fragment, PoiFragment.MSG_MORE_LOADED, PoiFragment.RESULT_ERROR);

            }

            PoiFragment.doNothing(fragment, false);

        }

    }

}
