/*
 * A plain mutable copy of a reverse geocode result, with one getter and one setter per field and
 * no JSON annotations. JsonMapper's hidden-accessor setup therefore binds none of its fields, so
 * values arrive only through the setters.
 */
package com.meltavex.mobile.rmsdk.lbs;

/**
 * 逆地理编码的结果, 由 RenRenSearchManager 从 ReverseGeocodeResponse 填入
 */
public class ReversePoi {

    /**
     * The thirteen fields mirror ReverseGeocodeResponse one for one, in the same order, so copying
     * goes field by field.
     */
    private String address;

    private String city;

    private String cityCode;

    private String country;

    private String district;

    /**
     * The coordinates default to 0.0 until set, so an unset point reads as 0,0.
     */
    private double latitude;

    private double longitude;

    private String nearestPoiDirection;

    /**
     * Defaults to 0 until setNearestPoiDistance runs, the same value a real zero distance would
     * give.
     */
    private int nearestPoiDistance;

    private String nearestPoiName;

    private String nearestRoadName;

    private String nearestPoiType;

    private String nearestRoadDirection;

    /**
     * The getters return null for any String field that was never set.
     */
    public String getAddress() {
        return address;
    }

    /**
     * The setters store values as given, with no null or range checks, and a later call overwrites
     * the earlier value.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Any double is accepted, including NaN or values outside -90 to 90.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getNearestPoiDirection() {
        return nearestPoiDirection;
    }

    public void setNearestPoiDirection(String nearestPoiDirection) {
        this.nearestPoiDirection = nearestPoiDirection;
    }

    public int getNearestPoiDistance() {
        return nearestPoiDistance;
    }

    public void setNearestPoiDistance(int nearestPoiDistance) {
        this.nearestPoiDistance = nearestPoiDistance;
    }

    public String getNearestPoiName() {
        return nearestPoiName;
    }

    public void setNearestPoiName(String nearestPoiName) {
        this.nearestPoiName = nearestPoiName;
    }

    public String getNearestRoadName() {
        return nearestRoadName;
    }

    public void setNearestRoadName(String nearestRoadName) {
        this.nearestRoadName = nearestRoadName;
    }

    public String getNearestPoiType() {
        return nearestPoiType;
    }

    public void setNearestPoiType(String nearestPoiType) {
        this.nearestPoiType = nearestPoiType;
    }

    public String getNearestRoadDirection() {
        return nearestRoadDirection;
    }

    public void setNearestRoadDirection(String nearestRoadDirection) {
        this.nearestRoadDirection = nearestRoadDirection;
    }
}
