/*
 * Describes a place.recommend call that recommends a POI and attaches a message to it. The Builder
 * constructor takes the three fields annotated as required: pid, request time and content. Its
 * chained methods fill the optional ones: GPS latitude and longitude, a latlon string, privacy,
 * and the POI's name, address and type. Unlike the other place requests, this class carries no
 * session-key annotation, and its setters are public, so fields can still change after create.
 */
package com.meltavex.mobile.rmsdk.place;

import com.meltavex.mobile.rmsdk.core.annotations.OptionalParam;
import com.meltavex.mobile.rmsdk.core.annotations.RequiredParam;
import com.meltavex.mobile.rmsdk.core.annotations.RestMethodName;
import com.meltavex.mobile.rmsdk.core.base.RequestBase;

/**
 * 给POI点推荐
 */
@RestMethodName("place.recommend")
public class RecommendRequest extends RequestBase<RecommendResponse>{
    /** POI ID */
    @RequiredParam("pid")
    private String pid;
    
    /** 请求时间 */
    @RequiredParam("request_time")
    private long requestTime;
    
    /** 给poi点留言 */
    @RequiredParam("content")
    private String content;
    
    /** GPS纬度 */
    @OptionalParam("lat_gps")
    private long latGps;
    
    /** GPS经度 */
    @OptionalParam("lon_gps")
    private long lonGps;
    
    /** 经纬度组合字符串 */
    @OptionalParam("latlon")
    private String latlon;
    
    /** 隐私设置 */
    @OptionalParam("privacy")
    private int privacy;
    
    /** POI名 */
    @OptionalParam("poi_name")
    private String poiName;
    
    /** POI地址 */
    @OptionalParam("poi_address")
    private String poiAddress;
    
    /** POI类型 */
    @OptionalParam("poi_type")
    private String poiType;

    /**
     * Leaves every field at its default of null or 0, so an instance made without the Builder has
     * no pid, request time or content until the setters are called.
     */
    protected RecommendRequest(){
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getLatGps() {
        return latGps;
    }

    public void setLatGps(long latGps) {
        this.latGps = latGps;
    }

    public long getLonGps() {
        return lonGps;
    }

    public void setLonGps(long lonGps) {
        this.lonGps = lonGps;
    }

    public String getLatlon() {
        return latlon;
    }

    public void setLatlon(String latlon) {
        this.latlon = latlon;
    }

    public int getPrivacy() {
        return privacy;
    }

    public void setPrivacy(int privacy) {
        this.privacy = privacy;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }

    public String getPoiType() {
        return poiType;
    }

    public void setPoiType(String poiType) {
        this.poiType = poiType;
    }
    
    public static class Builder{
        private RecommendRequest request;
        
        /**
         * @param pid POI ID
         * @param requestTime 请求时间
         * @param content 给POI点留言
         */
        public Builder(String pid,long requestTime,String content){
            // The required values are written straight into the fields rather than through the
            // setters; the result is the same, since the setters only assign.
            request = new RecommendRequest();
            request.pid = pid;
            request.requestTime = requestTime;
            request.content = content;
        }
        
        /**
         * Both the numeric GPS pair and the latlon string can be set on one request, because the
         * Builder does not make them exclusive.
         */
        public Builder setLatGps(long latGps){
            request.latGps = latGps;
            return this;
        }
        
        public Builder setLonGps(long lonGps){
            request.lonGps = lonGps;
            return this;
        }
        
        public Builder setLatlon(String latlon){
            request.latlon = latlon;
            return this;
        }
        
        /**
         * privacy stays 0 when not set, and this class gives its values no meaning.
         */
        public Builder setPrivacy(int privacy){
            request.privacy = privacy;
            return this;
        }
        
        public Builder setPoiName(String poiName){
            request.poiName = poiName;
            return this;
        }
        
        public Builder setPoiAddress(String poiAddress){
            request.poiAddress = poiAddress;
            return this;
        }
        
        /**
         * poi_type is a String here while PoiType holds int codes, so a code such as PoiType.MEAL
         * (1) must be turned into text, e.g. "1", to fit this setter.
         */
        public Builder setPoiType(String poiType){
            request.poiType = poiType;
            return this;
        }
        
        /**
         * Hands back the builder's single instance, so further Builder calls keep changing it.
         */
        public RecommendRequest create(){
            return request;
        }
    }

}
