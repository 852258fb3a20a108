/*
 * Wraps commercial entries as typed PoiEventCityInfoResponse objects plus a count; the array is
 * null until the reply fills it.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * place.commercialInfos: 商业信息
 */
public class CommercialInfosResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("commercial_list")
    private PoiEventCityInfoResponse[] list;

    public int getCount() {
        return count;
    }

    public PoiEventCityInfoResponse[] getList() {
        return list;
    }
}
