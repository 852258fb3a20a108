/*
 * A line's stations: count and station_names come from separate JSON keys, and nothing here checks
 * that count equals the array's length.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 线路的站点
 */
public class StationDetailInforResponse extends ResponseBase {

    @JsonProperty("count")
    private int count;

    @JsonProperty("station_names")
    private String[] stationNames;

    public int getCount() {
        return count;
    }

    public String[] getStationNames() {
        return stationNames;
    }
}
