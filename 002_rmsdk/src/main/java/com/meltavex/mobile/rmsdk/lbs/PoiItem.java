/*
 * One place bound from JSON: pid and address, poi_name into name, and the two coordinates. It is
 * the element type of each poi list reply and of the single-poi reply.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * 一个地点
 */
public class PoiItem {

    @JsonProperty("pid")
    private String pid;

    @JsonProperty("poi_name")
    private String name;

    @JsonProperty("address")
    private String address;

    @JsonProperty("longitude")
    private double longitude;

    @JsonProperty("latitude")
    private double latitude;

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    public String toString() {
        // Prints only pid, name and address, leaving the coordinates out.
        return "PoiItem [pid=" + pid + ", name=" + name + ", address=" + address + "]";
    }
}
