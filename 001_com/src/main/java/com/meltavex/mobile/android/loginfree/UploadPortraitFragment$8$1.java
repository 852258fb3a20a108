/*
 * Handles the picked head upload response, like the default-head handler except on success. When
 * checkResponse passes and result is 1, it toasts the ids_success_to_sync_data string, read
 * through Variables.applicationContext rather than the fragment. Other results end silently, a
 * rejected response toasts its error_msg, and non-JsonObject values are ignored.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class UploadPortraitFragment$8$1 implements Runnable {
    private JsonValue mValue;
    private INetRequest mRequest;
    private UploadPortraitFragment$8 mOwner;

    UploadPortraitFragment$8$1(UploadPortraitFragment$8 response, JsonValue jsonValue,
            INetRequest request) {
        this.mValue = jsonValue;
        this.mRequest = request;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.mValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) this.mValue;
            // The log runs before the check, so rejected responses are logged too.
            Methods.reservedLog(
                    this,
                    "tag",
                    "<----response UploadPortraitFragment headPhotoResponse obj = "
                            + this.mValue);
            if (Methods.checkResponse(this.mRequest, jsonObject)) {
                if (jsonObject.getNum("result") == 1) {
                    Methods.showToast(Variables.applicationContext.getResources().getString(R.string.ids_success_to_sync_data),
                            false);
                    return;
                }
                return;
            }
            jsonObject.getNum("error_code");
            Methods.showToast(jsonObject.getString("error_msg"), false);
        }
    }
}
