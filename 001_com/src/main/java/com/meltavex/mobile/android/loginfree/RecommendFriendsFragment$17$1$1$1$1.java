/*
 * Runnable that logs the text of the response it was given, followed by a fixed message, but only
 * when the response is a JSON object.
 */
package com.meltavex.mobile.android.loginfree;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

class RecommendFriendsFragment$17$1$1$1$1 implements Runnable
{
    private JsonValue value;
    private RecommendFriendsFragment$17$1$1$1 callback;
    
    RecommendFriendsFragment$17$1$1$1$1(final RecommendFriendsFragment$17$1$1$1 callback, final JsonValue value) {
        this.value = value;
    }
    
    @Override
    public void run() {
        // A null or non-object value fails the instanceof test, and nothing is logged.
        if (this.value instanceof JsonObject) {
            final JsonObject jsonObject = (JsonObject)this.value;
            Methods.reservedLog(this, "tag", "给推荐好友发送私信 response = " + jsonObject.toString());
            Methods.reservedLog(this, "tag", "给推荐好友发送私信");
        }
    }
}
