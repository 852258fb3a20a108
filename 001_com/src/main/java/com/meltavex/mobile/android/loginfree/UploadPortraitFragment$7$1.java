/*
 * Handles the default head upload response. It logs the raw value first. If checkResponse accepts
 * it, a result of 1 only adds a success log line, and any other result ends silently. A rejected
 * response shows its error_msg as a toast. Values that are not a JsonObject are ignored.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class UploadPortraitFragment$7$1 implements Runnable {
    private JsonValue mValue;
    private INetRequest mRequest;
    private UploadPortraitFragment$7 mOwner;

    UploadPortraitFragment$7$1(UploadPortraitFragment$7 response, JsonValue jsonValue,
            INetRequest request) {
        this.mValue = jsonValue;
        this.mRequest = request;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.mValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) this.mValue;
            Methods.reservedLog(
                    this,
                    "tag",
                    "<----response UploadPortraitFragment headPhotoResponse obj = "
                            + this.mValue);
            if (Methods.checkResponse(this.mRequest, jsonObject)) {
                if (jsonObject.getNum("result") == 1) {
                    Methods.reservedLog(this, "tag", "给用户默认上传头像成功");
                    return;
                }
                return;
            }
            jsonObject.getNum("error_code");
            // The toast text is taken straight from the response's error_msg field, with no local
            // fallback.
            Methods.showToast(jsonObject.getString("error_msg"), false);
        }
    }
}
