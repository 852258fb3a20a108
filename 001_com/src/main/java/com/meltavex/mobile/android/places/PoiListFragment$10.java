/*
 * Parses a JSON string on its own thread and passes the parsed value to the response callback with
 * a null first argument. The callback therefore runs on that worker thread, not on the UI thread.
 */
package com.meltavex.mobile.android.places;

import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

class PoiListFragment$10 extends Thread{
    private String json;
    private INetResponse response;
    private PoiListFragment fragment;

    PoiListFragment$10(PoiListFragment fragment, String json, INetResponse response)
    {
        super();
        this.json = json;
        this.response = response;
    }

    @Override
    public void run()
    {
        JsonValue jsonValue = JsonParser.parse(json);
        response.onResponse(null, jsonValue);
    }
}
