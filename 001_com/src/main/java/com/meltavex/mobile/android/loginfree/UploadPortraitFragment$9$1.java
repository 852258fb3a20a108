/*
 * Handles the response to the extra photo upload sent for a picked head. It only logs the value
 * when it is a JsonObject, and it shows nothing to the user either way.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class UploadPortraitFragment$9$1 implements Runnable {
    private JsonValue mValue;
    private UploadPortraitFragment$9 mOwner;

    UploadPortraitFragment$9$1(UploadPortraitFragment$9 response, JsonValue jsonValue) {
        this.mValue = jsonValue;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.mValue instanceof JsonObject) {
            Methods.reservedLog(this, "tag",
                    "<----response UploadPortraitFragment uploadPhoto obj = " + ((JsonObject) this.mValue));
        }
    }
}
