/*
 * Describes a place.getNearbyActivityNoticeCount request for the number of nearby activity
 * notices. The location is given either as GPS latitude and longitude or as a latlon string, and
 * the choice is made by which Builder constructor is used. The builder can then set radius and
 * deflection, passing each through the request's setters.
 */
package com.meltavex.mobile.rmsdk.placeprivate;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
* 获取附近的活动通告的数量
*/
@RestMethodName("place.getNearbyActivityNoticeCount")
@OptionalSessionKey
public class GetNearbyActivityNoticeCountRequest extends RequestBase<GetNearbyActivityNoticeCountResponse> {
   
    /** GPS纬度 */
    @OptionalParam("lat_gps")
    private long latitude;
    
    /** GPS经度 */
    @OptionalParam("lon_gps")
    private long longitude;
    
    /** 搜索范围半径 */
    @OptionalParam("radius")
    private int radius = 1;
    
    /** 变型版本 */
    @OptionalParam("d")
    private int deflection = 0;
    
    /** GPS经纬度LatLon */
    @OptionalParam("latlon")
    private String latlon;

    protected GetNearbyActivityNoticeCountRequest() {
    }

    public long getLatitude() {
        return latitude;
    }

    public long getLongitude() {
        return longitude;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Returns the int radius widened to long; it is 1 until setRadius changes it.
     */
    public long getRadius() {
        return radius;
    }

    public void setDeflection(int d) {
        this.deflection = d;
    }

    public int getDeflection() {
        return deflection;
    }
    
    public String getLatlon() {
        return latlon;
    }
    
    public static class Builder {
        private GetNearbyActivityNoticeCountRequest request = null;

        /**
         * Takes longitude before latitude; latlon is left null in this form.
         */
        public Builder(long longitude, long latitude) {
            request = new GetNearbyActivityNoticeCountRequest();
            request.longitude = longitude;
            request.latitude = latitude;
        }
        
        /**
         * Leaves latitude and longitude at 0, so only latlon carries the position.
         */
        public Builder(String latlon) {
            request = new GetNearbyActivityNoticeCountRequest();
            request.latlon = latlon;
        }

        public Builder setRadius(int radius) {
            request.setRadius(radius);
            return this;
        }

        public Builder setDeflection(int d) {
            request.setDeflection(d);
            return this;
        }

        /**
         * Hands back the single instance made in the constructor, so repeated calls return the
         * same object.
         */
        public GetNearbyActivityNoticeCountRequest create() {
            return request;
        }
    }
}
