/*
 * Callback for the base info fetched by poi id; it follows the same steps as the lbs-id callback,
 * parsing baseInfo on success and posting MSG_INFO_LOADED with RESULT_OK or RESULT_ERROR.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.android.ui.PullUpdateTouchListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class PoiFragment$12 implements INetResponse {

    private PoiFragment fragment;


    PoiFragment$12(PoiFragment poiFragment) {

        fragment = poiFragment;

    }


    // INetResponse 的实现
    @Override
    public final void onResponse(INetRequest iNetRequest, JsonValue rootValue) {

        // Without an activity the fragment is detached, and the response is ignored.
        if (fragment.getActivity() == null) {

            return;

        }

        if ((rootValue != null) && ((rootValue instanceof JsonObject))) {

            PullUpdateTouchListener.isChildScrolledUp();

            if (Methods.checkResponse(iNetRequest, (JsonObject) rootValue)) {

                // The handler binds the header from this value only for RESULT_OK, after setting
                // isInfoLoaded.
                fragment.baseInfo = PoiFragment$PoiBaseInfo.parse((JsonObject) rootValue);

                PoiFragment.postStatus(fragment, PoiFragment.MSG_INFO_LOADED, PoiFragment.RESULT_OK);

            } else {

                PoiFragment.postStatus(fragment, PoiFragment.MSG_INFO_LOADED, PoiFragment.RESULT_ERROR);

            }

        }

    }

}
