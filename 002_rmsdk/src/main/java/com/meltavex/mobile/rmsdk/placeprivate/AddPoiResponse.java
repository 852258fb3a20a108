/*
 * Holds the new place's pid as a String, null until filled.
 */
package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * place.addPoi: 新地点的 pid
 */
public class AddPoiResponse extends ResponseBase {

    @JsonProperty("pid")
    private String pid;

    public String getPid() {
        return pid;
    }
}
