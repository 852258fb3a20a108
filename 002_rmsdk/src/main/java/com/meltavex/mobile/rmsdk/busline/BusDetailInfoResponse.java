/*
 * Carries a line's operating details read from JSON: first and last times, price and company, each
 * stored as the raw string under its JsonProperty key and read through getters.
 */
package com.meltavex.mobile.rmsdk.busline;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 线路运营信息
 */
public class BusDetailInfoResponse extends ResponseBase {

    @JsonProperty("first_time")
    private String firstTime;

    @JsonProperty("last_time")
    private String lastTime;

    /**
     * The price stays a string, so any text or formatting in it comes through unchanged.
     */
    @JsonProperty("price")
    private String price;

    @JsonProperty("company")
    private String company;

    public String getFirstTime() {
        return firstTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getPrice() {
        return price;
    }

    public String getCompany() {
        return company;
    }
}
