/*
 * Binds the nested poi object into a PoiItem, and getPOI returns null when the reply has none.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * lbs.getPoiByPid: 一个地点
 */
public class GetPoiByPidResponse extends ResponseBase {

    @JsonProperty("poi")
    private PoiItem poi;

    public PoiItem getPOI() {
        return poi;
    }
}
