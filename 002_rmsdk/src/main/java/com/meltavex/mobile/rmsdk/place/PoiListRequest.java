/*
 * Describes a place.poiList call, where a session key is optional and radius and deflection are
 * annotated as required. The nested Builder has two constructors, and each picks a location form:
 * a numeric longitude and latitude pair, or a combined latlon string with a request time.
 * Whichever pair is not chosen keeps its Java defaults of 0 or null. Paging starts at page 1 with
 * 10 items per page, and keyword, page and pageSize can be changed through the Builder or through
 * the public setters.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.OptionalSessionKey;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 获取POI列表
 */
@RestMethodName("place.poiList")
@OptionalSessionKey
public class PoiListRequest extends RequestBase<PoiListResponse>{
    /** 半径 */
    @RequiredParam("radius")
    private int radius;
    
    /** 偏移量 */
    @RequiredParam("d")
    private int deflection;
    
    /** 经度 */
    @OptionalParam("lon_gps")
    private long longitude;
    
    /** 纬度 */
    @OptionalParam("lat_gps")
    private long latitude;
    
    /** 经纬度组合字符串 */
    @OptionalParam("latlon")
    private String latlon;
    
    /** 请求时间 */
    @OptionalParam("request_time")
    private long requestTime;
    
    /** 关键字 */
    @OptionalParam("k")
    private String keyword;
    
    /** 页数，从1开始 */
    @OptionalParam("page")
    private int page;
    
    /** 每页的数量 */
    @OptionalParam("page_size")
    private int pageSize;

    /**
     * @param radius 半径
     * @param deflection 偏移量
     */
    protected PoiListRequest(int radius, int deflection) {
        // Only radius and deflection are taken here. Afterwards the Builder writes the location
        // values straight into the fields, since longitude, latitude, latlon and requestTime have
        // no setters.
        this.radius = radius;
        this.deflection = deflection;
        this.page = 1;
        this.pageSize = 10;
    }

    public int getRadius() {
        return radius;
    }

    public int getDeflection() {
        return deflection;
    }

    public long getLongitude() {
        return longitude;
    }

    public long getLatitude() {
        return latitude;
    }

    public String getLatlon() {
        return latlon;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
    
    public static class Builder {
        private PoiListRequest request;
        
        /**
         * @param radius 半径
         * @param deflection 偏移量
         * @param longitude 经度
         * @param latitude 纬度
         */
        public Builder(int radius, int deflection, long longitude, long latitude){
            request = new PoiListRequest(radius, deflection);
            request.longitude = longitude;
            request.latitude = latitude;
        }
        
        /**
         * @param radius 半径
         * @param deflection 偏移量
         * @param latlon 经纬度
         * @param requestTime 请求时间 
         */
        public Builder(int radius, int deflection, String latlon, long requestTime){
            // This form leaves longitude and latitude at 0 and fills latlon and requestTime; the
            // first constructor does the reverse, leaving latlon null and requestTime at 0.
            request = new PoiListRequest(radius, deflection);
            request.latlon = latlon;
            request.requestTime = requestTime;
        }

        public Builder setKeyword(String keyword) {
            request.setKeyword(keyword);
            return this;
        }
        
        public Builder setPage(int page) {
            request.setPage(page);
            return this;
        }

        public Builder setPageSize(int pageSize) {
            request.setPageSize(pageSize);
            return this;
        }

        /**
         * Returns the builder's single instance, not a copy; calling setPage afterwards, for
         * example, changes the request already handed out.
         */
        public PoiListRequest create(){
            return request;
        }
    }
}
