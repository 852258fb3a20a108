/*
 * Handles the recommended star friends response, holding the owning response object, the parsed
 * value and the request. If checkResponse accepts the JsonObject, a non-empty friends array goes
 * to the fragment's showFriends. If it is rejected, a network-failure toast appears, but only for
 * error codes -99 and -97. Any other value type is ignored.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class UploadPortraitFragment$6$1 implements Runnable {
    private JsonValue mValue;
    private INetRequest mRequest;
    private UploadPortraitFragment$6 mOwner;

    UploadPortraitFragment$6$1(UploadPortraitFragment$6 response, JsonValue jsonValue, INetRequest request) {
        this.mOwner = response;
        this.mValue = jsonValue;
        this.mRequest = request;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.mValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) this.mValue;
            if (Methods.checkResponse(this.mRequest, jsonObject)) {
                jsonObject.getNum("total");
                JsonArray jsonArray = jsonObject.getJsonArray("friends");
                if (jsonArray != null && jsonArray.size() > 0) {
                    this.mOwner.mFragment.showFriends(jsonArray);
                }
            } else {
                long errorCode = jsonObject.getNum("error_code");
                if (errorCode == -99 || errorCode == -97) {
                    Methods.showToast(this.mOwner.mFragment.mActivity.getResources().getString(R.string.ids_failed_to_connect_network), false);
                }
            }
            // This hides the view shown by the posted $5 Runnable after both success and failure,
            // but only when the value was a JsonObject.
            if (this.mOwner.mFragment.isViewShowing()) {
                this.mOwner.mFragment.hideView();
            }
        }
    }
}
