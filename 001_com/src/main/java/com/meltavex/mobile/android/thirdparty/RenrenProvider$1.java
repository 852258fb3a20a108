/*
 * Reply callback for the status post made when a row is inserted into the status table. It shows a
 * toast only when Methods.checkResponse accepts the reply.
 */
package com.meltavex.mobile.android.thirdparty;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RenrenProvider$1 implements INetResponse {

    private RenrenProvider provider;

    RenrenProvider$1(RenrenProvider provider) {
    }

    @Override
    public final void onResponse(INetRequest request, JsonValue jsonValue) {
        // The reply is cast to JsonObject, so any other JsonValue subtype throws
        // ClassCastException here.
        if (Methods.checkResponse(request, (JsonObject) jsonValue)) {
            Methods.showToast(Variables.applicationContext.getResources().getString(
                    R.string.RenrenProvider_java_1), true);
        }
    }
}
