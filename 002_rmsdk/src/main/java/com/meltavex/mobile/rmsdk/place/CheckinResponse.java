/*
 * Holds the long id of the new checkin, 0 until filled.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * place.checkin: 新签到的 id
 */
public class CheckinResponse extends ResponseBase {

    @JsonProperty("id")
    private long id;

    public long getId() {
        return id;
    }
}
