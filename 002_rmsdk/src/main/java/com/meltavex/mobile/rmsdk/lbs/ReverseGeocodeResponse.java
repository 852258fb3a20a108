/*
 * Binds the thirteen keys of a reverse geocode reply into read-only fields, renaming snake_case
 * keys such as city_code to camelCase. Text fields stay null and numbers stay zero when the reply
 * omits them. ReversePoi holds the same fields with setters.
 */
package com.meltavex.mobile.rmsdk.lbs;

import com.meltavex.mobile.rmsdk.core.base.ResponseBase;
import com.meltavex.mobile.rmsdk.core.json.JsonProperty;

/**
 * lbs.reverseGeoCode: 坐标的地址
 */
public class ReverseGeocodeResponse extends ResponseBase {

    @JsonProperty("address")
    private String address;

    @JsonProperty("city")
    private String city;

    /**
     * city_code is a String field, so a code sent as text, such as "010", keeps its leading zero.
     */
    @JsonProperty("city_code")
    private String cityCode;

    @JsonProperty("country")
    private String country;

    @JsonProperty("district")
    private String district;

    /**
     * Latitude comes before longitude here, the reverse of GeocodeResponse, but binding goes by
     * key, so field order does not matter.
     */
    @JsonProperty("latitude")
    private double latitude;

    @JsonProperty("longitude")
    private double longitude;

    @JsonProperty("nearest_poi_direction")
    private String nearestPoiDirection;

    /**
     * The only int among these fields. Under Jackson's default coercion a fractional JSON number
     * such as 12.7 is truncated to 12.
     */
    @JsonProperty("nearest_poi_distance")
    private int nearestPoiDistance;

    @JsonProperty("nearest_poi_name")
    private String nearestPoiName;

    @JsonProperty("nearest_road_name")
    private String nearestRoadName;

    @JsonProperty("nearest_poi_type")
    private String nearestPoiType;

    @JsonProperty("nearest_road_direction")
    private String nearestRoadDirection;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCountry() {
        return country;
    }

    public String getDistrict() {
        return district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNearestPoiDirection() {
        return nearestPoiDirection;
    }

    public int getNearestPoiDistance() {
        return nearestPoiDistance;
    }

    public String getNearestPoiName() {
        return nearestPoiName;
    }

    public String getNearestRoadName() {
        return nearestRoadName;
    }

    public String getNearestPoiType() {
        return nearestPoiType;
    }

    public String getNearestRoadDirection() {
        return nearestRoadDirection;
    }
}
